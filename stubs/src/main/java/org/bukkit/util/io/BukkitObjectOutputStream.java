// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/** An ObjectOutputStream; the stand-in's item stacks are Serializable, so it needs nothing more. */
public class BukkitObjectOutputStream extends ObjectOutputStream {
    public BukkitObjectOutputStream(OutputStream out) throws IOException {
        super(out);
    }
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** An ObjectOutputStream that also writes item stacks and their meta. */
public class BukkitObjectOutputStream extends ObjectOutputStream {
    public BukkitObjectOutputStream(OutputStream out) throws IOException {
        super(out);
        enableReplaceObject(true);
    }

    @Override
    protected Object replaceObject(Object obj) throws IOException {
        if (obj instanceof ItemStack stack) {
            return new Wrapper("ItemStack", stack.serialize());
        }
        if (obj instanceof ItemMeta meta) {
            return new Wrapper("ItemMeta", meta.serialize());
        }
        return super.replaceObject(obj);
    }
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.bukkit.inventory.ItemStack;

import standin.StandInItemMeta;

/** An ObjectInputStream that reads back what BukkitObjectOutputStream wrote, item stacks included. */
public class BukkitObjectInputStream extends ObjectInputStream {
    public BukkitObjectInputStream(InputStream in) throws IOException {
        super(in);
        enableResolveObject(true);
    }

    @Override
    protected Object resolveObject(Object obj) throws IOException {
        if (obj instanceof Wrapper wrapper) {
            // The meta inside a stack's map is resolved first, so the stack finds an ItemMeta there.
            return "ItemStack".equals(wrapper.map.get("==")) ? ItemStack.deserialize(wrapper.map)
                    : StandInItemMeta.deserialize(wrapper.map);
        }
        return super.resolveObject(obj);
    }
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** Slots holding item stacks. setItem stores a copy; getItem returns the stored stack itself. */
public interface Inventory {
    int getSize();

    /** The stack in that slot (changes to it change the inventory), or null when empty. */
    ItemStack getItem(int index);

    /** Puts a copy of the stack in the slot; null or AIR empties it. */
    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    /** Copies of the stacks into the first slots; the slots after them are emptied. */
    void setContents(ItemStack[] items);

    void clear();

    InventoryHolder getHolder();

    InventoryType getType();
}

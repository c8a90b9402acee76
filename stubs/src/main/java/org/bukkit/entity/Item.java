// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item stack lying on the ground. */
public interface Item {
    /** The stack itself: changes to it change the item on the ground. */
    ItemStack getItemStack();

    /** Puts a copy of that stack on the ground in place of this item's. */
    void setItemStack(ItemStack stack);
}

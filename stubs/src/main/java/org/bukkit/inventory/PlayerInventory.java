// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory;

/** A player's 41 slots: 0-8 hot bar, 9-35 storage, 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 off hand. */
public interface PlayerInventory extends Inventory {
    ItemStack getHelmet();

    ItemStack getChestplate();

    ItemStack getLeggings();

    ItemStack getBoots();

    /** The stack in the held hot-bar slot; an AIR stack when empty. */
    ItemStack getItemInMainHand();

    /** An AIR stack when empty. */
    ItemStack getItemInOffHand();
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory;

/** What a player has on screen: an inventory with a title, above the player's own. */
public interface InventoryView {
    Inventory getTopInventory();

    String getTitle();
}

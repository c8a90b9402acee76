// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player has on screen: an inventory on top, the player's own below. */
public interface InventoryView {
    Inventory getTopInventory();

    Inventory getBottomInventory();

    HumanEntity getPlayer();

    String getTitle();
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST,
    PLAYER
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}

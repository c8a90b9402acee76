// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

/**
 * Lacks CREATIVE and ADVENTURE, which Bukkit has.
 */
public enum GameMode {
    SURVIVAL,
    SPECTATOR
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/** A player known by name and UUID, online or not. */
public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    /** The online Player, or null. */
    Player getPlayer();

    boolean hasPlayedBefore();

    boolean isOnline();
}

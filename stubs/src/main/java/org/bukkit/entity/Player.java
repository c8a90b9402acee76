// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.metadata.Metadatable;

/** A player who is (or was, for a kept reference) online. */
public interface Player extends HumanEntity, OfflinePlayer, Metadatable {
    String getDisplayName();

    int getTotalExperience();

    /** The player who killed this one, or null. */
    Player getKiller();
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/** The meta of a head. */
public interface SkullMeta extends ItemMeta {
    boolean setOwningPlayer(OfflinePlayer owner);
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.event;

/** A class whose @EventHandler methods receive events. */
public interface Listener {
}

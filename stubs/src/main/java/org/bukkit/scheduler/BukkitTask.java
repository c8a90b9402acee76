// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.scheduler;

/** A task the scheduler holds; the plug-in keeps none, so it has no members here. */
public interface BukkitTask {
}

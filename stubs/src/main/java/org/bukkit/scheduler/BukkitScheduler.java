// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task once, after delay ticks of 50 ms. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}

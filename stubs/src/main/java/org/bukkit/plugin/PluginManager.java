// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** The loaded plug-in of that name, enabled or not, or null. */
    Plugin getPlugin(String name);

    /** Registers each @EventHandler method of the listener. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to each registered handler whose parameter type it fits. */
    void callEvent(Event event);
}

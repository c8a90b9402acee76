// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Makes a plug-in's main class, then switches it on and off; a failure there is logged, not thrown. */
public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    public JavaPlugin create(PluginDescriptionFile description, File dataFolder, Callable<? extends JavaPlugin> constructor)
            throws Exception {
        JavaPlugin plugin = constructor.call();
        plugin.init(server, description, dataFolder);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        switchTo((JavaPlugin) plugin, true);
    }

    public void disablePlugin(Plugin plugin) {
        switchTo((JavaPlugin) plugin, false);
    }

    private void switchTo(JavaPlugin plugin, boolean on) {
        if (plugin.isEnabled() == on) {
            return;
        }
        String name = plugin.getName() + " " + plugin.getDescription().getVersion();
        plugin.getLogger().info((on ? "Starting " : "Stopping ") + name);
        try {
            // Bukkit also fires PluginEnableEvent or PluginDisableEvent here; this stub fires
            // neither.
            plugin.setEnabled(on);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, name + " failed while " + (on ? "starting" : "stopping"), ex);
        }
    }
}

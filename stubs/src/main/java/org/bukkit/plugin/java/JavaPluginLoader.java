// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Makes, enables and disables JavaPlugins. */
public final class JavaPluginLoader {
    static Server loadingServer;
    static PluginDescriptionFile loadingDescription;
    static File loadingDataFolder;

    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /** Runs the constructor (of a JavaPlugin subclass) with that description and data folder. */
    public synchronized JavaPlugin create(PluginDescriptionFile description, File dataFolder,
            Callable<? extends JavaPlugin> constructor) throws Exception {
        loadingServer = server;
        loadingDescription = description;
        loadingDataFolder = dataFolder;
        try {
            return constructor.call();
        } finally {
            loadingDescription = null;
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
            try {
                ((JavaPlugin) plugin).setEnabled(true);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error occurred while enabling "
                        + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error occurred while disabling "
                        + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
    }
}

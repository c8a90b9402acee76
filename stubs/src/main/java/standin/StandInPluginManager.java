// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.yaml.snakeyaml.Yaml;

/** The loaded plug-ins and, for the enabled ones, their event handlers, commands and permission defaults. */
public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final JavaPluginLoader loader;
    /** Each loaded plug-in with where it came from: its jar, the class loader given, or null for PlaceholderAPI. */
    final Map<Plugin, Object> plugins = new LinkedHashMap<>();
    /** Per plug-in, each permission node of its plugin.yml with its default: "true", "false" or "op". */
    private final Map<Plugin, Map<String, String>> permissionDefaults = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    public StandInPluginManager(StandInServer server) {
        this.server = server;
        this.loader = new JavaPluginLoader(server);
    }

    /** Makes the plug-in that the plugin.yml text describes: its main class from classLoader (none: a bare plug-in). */
    Plugin load(String pluginYml, ClassLoader classLoader, Object source) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(new StringReader(pluginYml));
        server.getLogger().info("Found " + description.getName() + " " + description.getVersion());
        File dataFolder = new File(server.pluginsFolder(), description.getName());
        JavaPlugin plugin = loader.create(description, dataFolder, classLoader == null ? () -> new JavaPlugin() {
        } : () -> Class.forName(description.getMain(), true, classLoader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance());
        plugins.put(plugin, source);
        Map<String, String> defaults = new HashMap<>();
        Map<String, Object> yml = new Yaml().load(pluginYml);
        if (yml.get("permissions") instanceof Map<?, ?> permissions) {
            permissions.forEach((node, options) -> {
                if (options instanceof Map<?, ?> o && o.get("default") != null) {
                    defaults.put(node.toString().toLowerCase(Locale.ROOT), o.get("default").toString().toLowerCase(Locale.ROOT));
                }
            });
        }
        permissionDefaults.put(plugin, defaults);
        return plugin;
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.keySet().stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    /** Makes the plug-in's commands, then runs onEnable. */
    void enable(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        // Aliases are not registered, and a label already taken keeps its first plug-in; Bukkit
        // also registers aliases and plugin:label forms.
        plugin.getDescription().getCommands().forEach((name, options) -> commands.putIfAbsent(name.toLowerCase(Locale.ROOT),
                new PluginCommand(plugin, options == null || options.get("usage") == null ? null : options.get("usage").toString())));
        loader.enablePlugin(plugin);
    }

    /** Runs onDisable, then drops the plug-in's handlers, commands, tasks and metadata. */
    void disable(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        loader.disablePlugin(plugin);
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
        commands.values().removeIf(c -> c.getPlugin() == plugin);
        server.removeMetadata(plugin);
    }

    /** Drops a disabled plug-in from the loaded ones. */
    void forget(Plugin plugin) {
        plugins.remove(plugin);
        permissionDefaults.remove(plugin);
    }

    PluginCommand command(String label) {
        return commands.get(label.toLowerCase(Locale.ROOT));
    }

    /** The default of the permission node in an enabled plug-in's plugin.yml, or null. */
    String permissionDefault(String node) {
        return permissionDefaults.entrySet().stream().filter(e -> e.getKey().isEnabled())
                .map(e -> e.getValue().get(node.toLowerCase(Locale.ROOT))).filter(value -> value != null).findFirst().orElse(null);
    }

    /** Each method of the listener marked @EventHandler, that takes one event, handles that event from now on. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    server.getLogger().severe(plugin.getName() + ": " + method + " must take exactly one event; it gets none");
                    continue;
                }
                method.setAccessible(true);
                // Handlers run in registration order, and the priority and ignoreCancelled of
                // @EventHandler are ignored; Bukkit orders handlers by priority and skips
                // cancelled events for ignoreCancelled.
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Hands the event to each handler whose parameter it fits; a handler's exception is logged. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException ex) {
                    server.getLogger().log(Level.SEVERE, handler.plugin.getName() + " failed to handle "
                            + event.getClass().getSimpleName(), ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}

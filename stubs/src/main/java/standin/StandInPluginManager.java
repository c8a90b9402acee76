// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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

/**
 * The loaded plug-ins and, for the enabled ones, their event handlers, commands and permission
 * defaults.
 */
public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final JavaPluginLoader loader;
    /** Each loaded plug-in with where it came from: its jar, the class loader given, or null for PlaceholderAPI. */
    final Map<Plugin, Object> plugins = new LinkedHashMap<>();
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
        server.getLogger().info("Loading " + description.getFullName());
        File dataFolder = new File(server.pluginsFolder(), description.getName());
        JavaPlugin plugin = loader.create(description, dataFolder, classLoader == null ? () -> new JavaPlugin() {
        } : () -> Class.forName(description.getMain(), true, classLoader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance());
        plugins.put(plugin, source);
        Map<String, String> defaults = new HashMap<>();
        Map<String, Object> yml = new Yaml().load(pluginYml);
        if (yml.get("permissions") instanceof Map<?, ?> permissions) {
            permissions.forEach((node, options) -> {
                Object value = options instanceof Map<?, ?> o ? o.get("default") : null;
                if (value != null) {
                    defaults.put(node.toString().toLowerCase(Locale.ROOT),
                            value.toString().toLowerCase(Locale.ROOT).replace("!", "not").replaceAll("[ _]", ""));
                }
            });
        }
        permissionDefaults.put(plugin, defaults);
        return plugin;
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins.keySet()) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /** Registers the plug-in's commands, then runs onEnable. */
    void enable(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        String prefix = plugin.getName().toLowerCase(Locale.ROOT) + ":";
        plugin.getDescription().getCommands().forEach((name, options) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            List<String> labels = new ArrayList<>(List.of(name));
            if (options != null) {
                if (options.get("usage") != null) {
                    command.setUsage(options.get("usage").toString());
                }
                if (options.get("permission") != null) {
                    command.setPermission(options.get("permission").toString());
                }
                Object aliases = options.get("aliases");
                if (aliases instanceof List<?> list) {
                    list.forEach(a -> labels.add(a.toString()));
                } else if (aliases != null) {
                    labels.add(aliases.toString());
                }
            }
            for (String label : labels) {
                commands.putIfAbsent(label.toLowerCase(Locale.ROOT), command);
                commands.put(prefix + label.toLowerCase(Locale.ROOT), command);
            }
        });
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

    /** The default of the permission node in an enabled plug-in's plugin.yml (true, false, op, notop), or null. */
    String permissionDefault(String node) {
        for (Map.Entry<Plugin, Map<String, String>> e : permissionDefaults.entrySet()) {
            if (e.getKey().isEnabled() && e.getValue().containsKey(node.toLowerCase(Locale.ROOT))) {
                return e.getValue().get(node.toLowerCase(Locale.ROOT));
            }
        }
        return null;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            if (method.getAnnotation(EventHandler.class) == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                server.getLogger().severe(plugin.getDescription().getFullName()
                        + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString()
                        + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method));
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + handler.plugin.getDescription().getFullName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}

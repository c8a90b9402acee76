// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.plugin;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plugin.yml says: name, main class, version, commands. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(Reader reader) {
        Map<String, Object> map = new Yaml().load(reader);
        // Bukkit throws InvalidDescriptionException here, and also checks the name's characters.
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null) {
            throw new IllegalArgumentException("plugin.yml needs name, main and version");
        }
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = map.get("version").toString();
        commands = map.get("commands") instanceof Map<?, ?> c ? (Map<String, Map<String, Object>>) c : new LinkedHashMap<>();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    /** Each command's name with its options (its usage line), or null options. */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.plugin.Plugin;

/** A key inside a namespace, written "namespace:key": lower-case letters, digits and a few signs only. */
public final class NamespacedKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String namespace;
    private final String key;

    private NamespacedKey(String namespace, String key) {
        this.namespace = checked(namespace, "._-");
        this.key = checked(key, "._-/");
    }

    /** The plug-in's name, lower-cased, is the namespace; the key is lower-cased too. */
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    private static String checked(String part, String signs) {
        // There is no length check here; Bukkit rejects a key of 256 characters or more.
        boolean fits = !part.isEmpty() && part.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
                || signs.indexOf(c) >= 0);
        if (!fits) {
            throw new IllegalArgumentException("\"" + part + "\" can't be used in a key (allowed: a-z, 0-9 and " + signs + ")");
        }
        return part;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey other && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}

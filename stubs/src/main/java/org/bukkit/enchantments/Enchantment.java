// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.enchantments;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * An enchantment, known by its "minecraft:" key: the plug-in names unbreaking, and the console's
 * give lines use sharpness too. Read back from a stream, it is the same object again.
 */
public final class Enchantment implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<NamespacedKey, Enchantment> KNOWN = new HashMap<>();

    public static final Enchantment DURABILITY = new Enchantment("unbreaking");

    static {
        new Enchantment("sharpness");
    }

    private final NamespacedKey key;

    private Enchantment(String name) {
        key = NamespacedKey.minecraft(name);
        KNOWN.put(key, this);
    }

    public NamespacedKey getKey() {
        return key;
    }

    /** The enchantment with that key, or null. */
    public static Enchantment getByKey(NamespacedKey key) {
        // Only unbreaking and sharpness are known here; Bukkit knows every vanilla enchantment.
        return KNOWN.get(key);
    }

    private Object readResolve() {
        return KNOWN.get(key);
    }
}

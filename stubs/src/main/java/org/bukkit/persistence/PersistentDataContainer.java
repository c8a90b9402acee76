// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

/** Values kept by key with an item's meta, each of one PersistentDataType. */
public interface PersistentDataContainer {
    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);

    /** Whether a value of that type is kept under the key. */
    <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type);

    /** The value under the key, or null; IllegalArgumentException when it is of another type. */
    <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);

    void remove(NamespacedKey key);
}

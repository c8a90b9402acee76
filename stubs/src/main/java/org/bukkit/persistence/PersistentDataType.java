// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.persistence;

/** The type of a value kept in a PersistentDataContainer; values are kept as they are given. */
public interface PersistentDataType<P, C> {
    PersistentDataType<Byte, Byte> BYTE = () -> Byte.class;
    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;
    PersistentDataType<String, String> STRING = () -> String.class;

    Class<C> getComplexType();
}

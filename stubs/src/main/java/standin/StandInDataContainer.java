// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** The persistent data of an item meta: each value kept as it was given. */
public class StandInDataContainer implements PersistentDataContainer, Serializable {
    private static final long serialVersionUID = 1L;

    final LinkedHashMap<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        // Bukkit rejects a null value; this stub keeps it, and has then answers false.
        values.put(key, value);
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    /** The value under the key, or null; asking for another type than the one kept is an error. */
    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException(key + " holds " + value.getClass().getSimpleName() + ", not "
                    + type.getComplexType().getSimpleName());
        }
        return type.getComplexType().cast(value);
    }

    @Override
    public void remove(NamespacedKey key) {
        values.remove(key);
    }
}

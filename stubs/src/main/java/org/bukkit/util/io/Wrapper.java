// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.util.io;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The serialized form of an ItemStack or ItemMeta: its map, with "==" naming the kind. */
final class Wrapper implements Serializable {
    private static final long serialVersionUID = -986209235411767547L;

    final HashMap<String, Object> map;

    Wrapper(String kind, Map<String, Object> map) {
        this.map = new HashMap<>(map);
        this.map.put("==", kind);
    }
}

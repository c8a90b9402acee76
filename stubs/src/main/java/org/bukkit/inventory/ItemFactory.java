// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Makes the item meta that fits a material. */
public interface ItemFactory {
    /** A new, empty meta for that material (a SkullMeta for heads), or null for AIR. */
    ItemMeta getItemMeta(Material material);
}

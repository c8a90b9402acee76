// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Heads get a SkullMeta, AIR no meta, every other material a plain meta. */
public class StandInItemFactory implements ItemFactory {
    private static boolean isHead(Material material) {
        return material == Material.PLAYER_HEAD || material == Material.ZOMBIE_HEAD;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        return material == Material.AIR ? null : isHead(material) ? new StandInSkullMeta() : new StandInItemMeta();
    }

    @Override
    public boolean isApplicable(ItemMeta meta, Material material) {
        return material != Material.AIR && (!(meta instanceof SkullMeta) || isHead(material));
    }

    @Override
    public ItemMeta asMetaFor(ItemMeta meta, Material material) {
        return isHead(material) ? new StandInSkullMeta(meta) : new StandInItemMeta(meta);
    }

    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        return content(meta1).equals(content(meta2));
    }

    private static Map<String, Object> content(ItemMeta meta) {
        if (meta == null) {
            return Map.of();
        }
        Map<String, Object> map = meta.serialize();
        map.remove("meta-type");
        return map;
    }
}

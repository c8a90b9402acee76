// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

/** Heads get a SkullMeta, AIR no meta, every other material a plain meta. */
public class StandInItemFactory implements ItemFactory {
    @Override
    public ItemMeta getItemMeta(Material material) {
        if (material == Material.AIR) {
            return null;
        }
        return material == Material.PLAYER_HEAD || material == Material.ZOMBIE_HEAD ? new StandInSkullMeta() : new StandInItemMeta();
    }
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** The 41 slots of a player: 0-8 hot bar (0 held), 9-35 storage, 36-39 boots to helmet, 40 off hand. */
public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    public StandInPlayerInventory(StandInPlayer player) {
        super(player, InventoryType.PLAYER, 41, "Inventory");
    }

    /** The first empty slot of 0-35, or -1. */
    int firstEmpty() {
        for (int i = 0; i < 36; i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(39);
    }

    @Override
    public ItemStack getChestplate() {
        return getItem(38);
    }

    @Override
    public ItemStack getLeggings() {
        return getItem(37);
    }

    @Override
    public ItemStack getBoots() {
        return getItem(36);
    }

    @Override
    public ItemStack getItemInMainHand() {
        // Always slot 0, where Bukkit uses the held slot.
        return getItem(0) == null ? new ItemStack(Material.AIR, 1) : getItem(0);
    }

    @Override
    public ItemStack getItemInOffHand() {
        return getItem(40) == null ? new ItemStack(Material.AIR, 1) : getItem(40);
    }
}

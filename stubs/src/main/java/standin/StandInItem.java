// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item stack lying on the ground. */
public class StandInItem implements Item {
    private ItemStack stack;

    public StandInItem(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public void setItemStack(ItemStack stack) {
        this.stack = stack.clone();
    }
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item stack lying on the ground. */
public class StandInItem implements Item {
    private final UUID id = UUID.randomUUID();
    private Location location;
    private ItemStack stack;

    public StandInItem(Location location, ItemStack stack) {
        this.location = location;
        this.stack = stack;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        return true;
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

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** An inventory open on a player's screen, with its title. */
public record StandInView(Inventory getTopInventory, String getTitle) implements InventoryView {
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A click on a slot of a view, counted through the top inventory and then on through the
 * player's own. Clicks move no items on the stand-in, so cancelling one changes nothing.
 */
public class InventoryClickEvent extends InventoryEvent {
    private final HumanEntity player;
    private final Inventory own;
    private final int slot;

    public InventoryClickEvent(InventoryView view, HumanEntity player, Inventory own, int slot) {
        super(view);
        this.player = player;
        this.own = own;
        this.slot = slot;
    }

    /** The inventory the slot lies in, or null for a slot past both. */
    public Inventory getClickedInventory() {
        int topSize = getInventory().getSize();
        if (slot < 0 || slot >= topSize + own.getSize()) {
            return null;
        }
        return slot < topSize ? getInventory() : own;
    }

    /** The stack in the clicked slot, or null when it is empty. */
    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        return clicked == null ? null : clicked.getItem(clicked == own ? slot - getInventory().getSize() : slot);
    }

    public HumanEntity getWhoClicked() {
        return player;
    }

    public void setCancelled(boolean cancel) {
    }
}

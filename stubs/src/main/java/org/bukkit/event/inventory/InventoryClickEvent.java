// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of a view: below the top inventory's size, the top one; then the player's own. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int rawSlot;
    private boolean cancel;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
    }

    /** The inventory the slot belongs to, or null for a slot outside both. */
    public Inventory getClickedInventory() {
        Inventory top = transaction.getTopInventory();
        if (rawSlot < 0) {
            return null;
        }
        if (rawSlot < top.getSize()) {
            return top;
        }
        return rawSlot - top.getSize() < transaction.getBottomInventory().getSize() ? transaction.getBottomInventory() : null;
    }

    public int getSlot() {
        Inventory top = transaction.getTopInventory();
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    /** The stack in the clicked slot, or null when empty. */
    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        return clicked == null ? null : clicked.getItem(getSlot());
    }

    public HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** A human: inventory, open view, game mode. */
public interface HumanEntity extends Entity, CommandSender, InventoryHolder {
    @Override
    PlayerInventory getInventory();

    /** Opens that inventory on the screen, in place of the one open before. */
    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    GameMode getGameMode();

    void setGameMode(GameMode mode);
}

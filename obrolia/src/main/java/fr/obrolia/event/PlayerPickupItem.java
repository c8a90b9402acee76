/*
 * Runs when drop logging is on and a player picks up an item. It acts only on items that carry
 * this plugin's drop markers in their persistent data. It finds the newest log_drop_player row
 * with the item's stored unique id and marks it as picked, with the picker's name, uuid and time.
 * Then it strips all four markers from the item so a later pickup is not logged again.
 */
package fr.obrolia.event;

import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class PlayerPickupItem implements Listener{
	
	// Get a Plugin instances
	Main plugin = Main.getInstance();
	/**
	 * Set by the constructor and used here for the logger; the separate plugin field from
	 * Main.getInstance() is what the NamespacedKeys are built with.
	 */
	private Main main;
	
	public PlayerPickupItem(Main main) {
        this.main = main;
    }

	@EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		
		// Check if player drop logging is enabled
		if (!Variables.var_Log_Drop_Player) {
			// With logging off, nothing is read and the markers stay on the item.
			return;
		}
		
		
		// GET ITEM STACK
		Item item = event.getItem();
		ItemStack itemStack = item.getItemStack();
		ItemMeta itemMeta = itemStack.getItemMeta();
		
		// CHECK PERSISTANTDATA STACK
		if(!itemMeta.getPersistentDataContainer().has(new NamespacedKey(plugin, "drop_player_b"), 
				PersistentDataType.BYTE)) {
			// The byte marker decides whether the item is tracked at all; items without it are
			// ignored.
			return;
		}
		// PLAYER DROPED ITEM
		String dropPlayer = itemMeta.getPersistentDataContainer().get(new NamespacedKey(plugin, "drop_player_name"), 
				PersistentDataType.STRING); 
		// PLAYER UUID
		String dropPlayerUUIDS = itemMeta.getPersistentDataContainer().get(new NamespacedKey(plugin, "drop_player_uuid"), 
				PersistentDataType.STRING); 
		// UNIQUE ID
		String dropuid = itemMeta.getPersistentDataContainer().get(new NamespacedKey(plugin, "drop_uniqueid"), 
				PersistentDataType.STRING); 
	
		// Player picking up the item
		String pickupPlayer = event.getPlayer().getName();
		String pickupPlayerUUID = event.getPlayer().getUniqueId().toString();
		
		// Log in BDD
		try {
	        // If the same itemID appears more than once, only the row with the latest drop_time is
	        // updated.
	        String query2 = "SELECT id, itemID, drop_time FROM log_drop_player WHERE itemID = ? ORDER BY drop_time DESC LIMIT 1";
	        PreparedStatement stmt2 = Main.connection.prepareStatement(query2);
	        stmt2.setString(1, dropuid);
	        ResultSet rs = stmt2.executeQuery();
	            if (rs.next()) {
	            	int id = rs.getInt("id");
            		String query = "UPDATE log_drop_player SET action = ?, pickup_username = ?, pickup_uuid = ?, pickup_time = ?, itemID = ? WHERE id = ?";
            	    PreparedStatement stmt = Main.connection.prepareStatement(query);
            	    stmt.setString(1, "pick");
            	    stmt.setString(2, pickupPlayer);
            	    stmt.setString(3, pickupPlayerUUID);
            	    stmt.setString(4, Main.getdate());
            	    // Clearing itemID means this row can no longer be matched by a later lookup
            	    // for the same id.
            	    stmt.setString(5, null);
            	    stmt.setInt(6, id);
            	    stmt.executeUpdate();
            	    stmt.close();
	            } else {
	            	// When no row matches, only a warning is logged, and the markers below are
	            	// still removed.
	            	main.getLogger().warning("The picked up item cannont be registred with itemID : " + dropuid);
                }
	        stmt2.close();
		}
		catch(SQLException ex) {
			ex.printStackTrace();
		}
		
		// Erase item metadatas
		itemMeta.getPersistentDataContainer().remove(new NamespacedKey(plugin, "drop_player_b"));
        itemMeta.getPersistentDataContainer().remove(new NamespacedKey(plugin, "drop_player_name"));
        itemMeta.getPersistentDataContainer().remove(new NamespacedKey(plugin, "drop_player_uuid"));
        itemMeta.getPersistentDataContainer().remove(new NamespacedKey(plugin, "drop_uniqueid"));

        // The meta edited above is a copy, so the removals only reach the item stack once it is
        // set back here.
        itemStack.setItemMeta(itemMeta);

    }
}

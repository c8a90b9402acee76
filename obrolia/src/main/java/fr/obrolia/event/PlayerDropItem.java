package fr.obrolia.event;

import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Tags each drop by a watched player and writes one log_drop_player row with the encoded stack.
 */
public class PlayerDropItem implements Listener{
	
	// Get a Plugin instances
	Main plugin = Main.getInstance();

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		
		Player player = event.getPlayer();
		
		// Only drops of watched players are logged, and only while drop logging is enabled
		if (!Variables.var_Log_Drop_Player || !plugin.joueurEstAutorise(player.getUniqueId())) {
			return;
		}
		
		// GET ITEM STACK
		Item item = event.getItemDrop();
		ItemStack itemStack = item.getItemStack();
		ItemMeta itemMeta = itemStack.getItemMeta();
		
		// UNIQUE ID, new for each drop: PlayerPickupItem finds the row by it
		String dropuid = UUID.randomUUID().toString();
		
		// Tags read back by PlayerPickupItem
		itemMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, "drop_player_b"), PersistentDataType.BYTE, (byte) 1);
		// Name and uuid are stored as text as they were at drop time, so later name changes do not
		// alter them.
		itemMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, "drop_player_name"), PersistentDataType.STRING, player.getName());
		itemMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, "drop_player_uuid"), PersistentDataType.STRING, player.getUniqueId().toString());
		itemMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, "drop_uniqueid"), PersistentDataType.STRING, dropuid);
		
		Location location = player.getLocation();
		
		// Log in BDD
		try {
			// The stack is encoded before the tagged meta is set on it, so the log keeps the item
			// as it was dropped. DropPlayerGUI decodes it the same way.
			ByteArrayOutputStream io = new ByteArrayOutputStream();
			// The stack is written with Bukkit's object stream, so reading it back needs the
			// matching BukkitObjectInputStream before Base64 decoding.
			BukkitObjectOutputStream os = new BukkitObjectOutputStream(io);
			os.writeObject(itemStack);
			os.flush();
			String itemencoded = Base64.getEncoder().encodeToString(io.toByteArray());
			
			String query = "INSERT INTO log_drop_player (drop_username, drop_uuid, action, world, world_x, world_y, world_z, itemID, item_data, drop_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			PreparedStatement stmt = Main.connection.prepareStatement(query);
			stmt.setString(1, player.getName());
			stmt.setString(2, player.getUniqueId().toString());
			stmt.setString(3, "drop");
			stmt.setString(4, location.getWorld().getName());
			stmt.setDouble(5, location.getX());
			stmt.setDouble(6, location.getY());
			stmt.setDouble(7, location.getZ());
			// The itemID column holds the per-drop uid, not a material id; PlayerPickupItem
			// matches on it.
			stmt.setString(8, dropuid);
			stmt.setString(9, itemencoded);
			stmt.setString(10, Main.getdate());
			stmt.executeUpdate();
			stmt.close();
		}
		catch(IOException | SQLException ex) {
			ex.printStackTrace();
		}
		
		// The tags only reach the dropped item once the meta is on the stack and the stack on the item.
		itemStack.setItemMeta(itemMeta);
		// If the insert fails, the item is still tagged here, so a dropped item can carry a
		// drop_uniqueid that no log_drop_player row matches.
		item.setItemStack(itemStack);
	}
}

/*
 * Runs when a player dies at another player's hand. It rounds the death location to two decimals
 * and turns both players' inventories into JSON. Then it inserts one row into log_kill_player,
 * adds one to the killer's kill counter and one to the victim's death counter. The counter UPDATEs
 * only change rows the join listener created. The webhook call sits outside any try, so its
 * IOException leaves the handler through its throws clause.
 */
package fr.obrolia.event;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fr.obrolia.command.DiscordWebHook;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerKillPlayer implements Listener {
	private Main main;
	
	public PlayerKillPlayer(Main main) {
        this.main = main;
    }
	
	 /**
	  * One Gson instance, reused for every inventory serialized by this listener.
	  */
	 private final Gson gson = new Gson();

	@EventHandler
    public void onPlayerKillPlayer(PlayerDeathEvent e) throws IOException {
		Player player = e.getEntity();
		UUID uuid_player = player.getUniqueId();
		
		// Deaths with no player killer, such as falls or mobs, are ignored, so nothing is logged
		// or counted for them.
		if (player.getKiller() == null) {
			return;
		}
		
		Player killer = player.getKiller();
		UUID uuid_killer = killer.getUniqueId();
		
		// Récupération de l'username du Killer	
		String killer_name = player.getKiller().getName();
		
		// Récupération des coordonnées puis de l'inventaire du tueur puis du player mort
		
		// WORLD X
		double x_preview = e.getEntity().getLocation().getX();
		// new BigDecimal(double) takes the exact binary value and HALF_UP rounds it to 2 places;
		// for example, -7.125 becomes -7.13 (rounded away from zero).
		BigDecimal bd1 = new BigDecimal(x_preview).setScale(2, RoundingMode.HALF_UP);
		double x = bd1.doubleValue();
				
		// WORLD Y
		double y_preview = e.getEntity().getLocation().getY();
		BigDecimal bd2 = new BigDecimal(y_preview).setScale(2, RoundingMode.HALF_UP);
		double y = bd2.doubleValue();
		
		// WORLD Z
		double z_preview = e.getEntity().getLocation().getZ();
		BigDecimal bd3 = new BigDecimal(z_preview).setScale(2, RoundingMode.HALF_UP);
		double z = bd3.doubleValue();
		
		// WORLD NAME
		String world = e.getEntity().getLocation().getWorld().getName();
		
		// KILLER INVENTORY
		ItemStack[] killer_items = killer.getInventory().getContents();
		
		// PLAYER INVENTORY
		ItemStack[] player_items = player.getInventory().getContents();
		
		// Serializer les inventaires
		String killer_items_Json = serializeInventory(killer_items);
		// Both inventories are turned into strings before the insert so they fit the two text
		// columns.
		String player_items_Json = serializeInventory(player_items);
		
		// Enregistrement de tout ces éléments dans la BDD
		
		try {
	        // The eleven placeholders are filled in the column order listed: names and uuids, then
	        // time, world, coordinates and the two JSON inventories.
	        String query = "INSERT INTO log_kill_player(killer_username, killer_uuid, player_username, player_uuid, death_time, world, world_x, world_y, world_z, killer_items, player_items) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	        PreparedStatement stmt = Main.connection.prepareStatement(query);
	        stmt.setString(1, killer_name);
	        stmt.setString(2, uuid_killer.toString());
	        stmt.setString(3, player.getName());
	        stmt.setString(4, uuid_player.toString());
	        stmt.setString(5, Main.getdate());
	        stmt.setString(6, world);
	        stmt.setDouble(7, x);
	        stmt.setDouble(8, y);
	        stmt.setDouble(9, z);
	        stmt.setString(10, killer_items_Json);
	        stmt.setString(11, player_items_Json);
	        stmt.executeUpdate();
	        stmt.close();
	    }
		catch(SQLException ex) {
			ex.printStackTrace();
		}
		
		try {
			// If the killer has no player_kill_count row, this updates zero rows and no error is
			// raised.
			String query = "UPDATE player_kill_count SET count_kill = count_kill + 1, update_time = ? WHERE uuid = ?";
			PreparedStatement stm = Main.connection.prepareStatement(query);
			stm.setString(1, Main.getdate());
			stm.setString(2, uuid_killer.toString());
			stm.executeUpdate();
			stm.close();
		}
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		try {
			String query = "UPDATE player_death_count SET count_death = count_death + 1, update_time = ? WHERE uuid = ?";
			PreparedStatement stm = Main.connection.prepareStatement(query);
			stm.setString(1, Main.getdate());
			stm.setString(2, uuid_player.toString());
			stm.executeUpdate();
			stm.close();
		}
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		// Gestion du webhook
		if (Variables.var_WebHook_Active && Variables.var_WebHook_options_PlayerKillPlayer) {
			// No catch here: a failed webhook call throws out of the event handler after the
			// database writes are already done.
			DiscordWebHook.sendwebhookalert("kill", player, killer_name);
		}
	}
	
	/**
	 * Builds one JSON entry per inventory slot and keeps empty slots as JSON null, so each array
	 * index matches its slot. For example, [null, {"type":"STONE","amount":64,"durability":0}]
	 * means slot 0 is empty. The "meta" object appears only when the item has meta, and each of
	 * its keys only when present.
	 */
	private String serializeInventory(ItemStack[] items) {
	    List<JsonObject> jsonItems = new ArrayList<>();
	    for (ItemStack item : items) {
	        if (item == null) {
	            jsonItems.add(null);
	        } else {
	            JsonObject jsonObject = new JsonObject();
	            jsonObject.addProperty("type", item.getType().toString());
	            jsonObject.addProperty("amount", item.getAmount());
	            jsonObject.addProperty("durability", item.getDurability());

	            if (item.hasItemMeta()) {
	                JsonObject metaObj = new JsonObject();
	                ItemMeta meta = item.getItemMeta();

	                if (meta.hasDisplayName()) {
	                    metaObj.addProperty("displayname", meta.getDisplayName());
	                }

	                if (meta.hasLore()) {
	                    JsonArray loreArr = new JsonArray();
	                    meta.getLore().forEach(loreArr::add);
	                    metaObj.add("lore", loreArr);
	                }

	                if (meta.hasEnchants()) {
	                    JsonArray enchantsArr = new JsonArray();
	                    for (Map.Entry<Enchantment, Integer> entry : meta.getEnchants().entrySet()) {
	                        JsonObject enchantObj = new JsonObject();
	                        // The enchantment's namespaced key is written in "namespace:key" form,
	                        // paired with its level.
	                        enchantObj.addProperty("enchant", entry.getKey().getKey().toString());
	                        enchantObj.addProperty("level", entry.getValue());
	                        enchantsArr.add(enchantObj);
	                    }
	                    metaObj.add("enchants", enchantsArr);
	                }

	                jsonObject.add("meta", metaObj);
	            }

	            jsonItems.add(jsonObject);
	        }
	    }

	    return gson.toJson(jsonItems);
	}




}

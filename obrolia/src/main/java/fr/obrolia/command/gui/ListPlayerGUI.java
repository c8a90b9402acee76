/*
 * Builds the chest-style menus staff use to inspect players, filling them from the plugin's SQL
 * connection (Main.connection) and, for online targets, from the live player. The flow starts at a
 * paginated list of online players' heads, goes to a per-player summary of statistics, and from
 * there to lists of chat-control entries, deaths and kills, to item snapshots stored with a
 * kill-log row, and to a view of the player's current inventory. Menu items carry the target's
 * UUID under the persistent-data key hiddenData, log entries also carry the row id under
 * hiddenData_id, and summary icons carry a number under count. Every menu is created with a new
 * ListPlayerGUI as its holder, so it can be recognised by holder type. The static getters run one
 * query each and return null or 0 when there is nothing to read.
 */
package fr.obrolia.command.gui;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataType;

/**
 * Serves as the holder type of every menu built here; a fresh instance is passed to each
 * createInventory call, and getInventory returns null, so the instance only marks the menu as one
 * of these.
 */
public class ListPlayerGUI implements Listener , InventoryHolder {
	
	/**
	 * Read once when an instance is built; it namespaces every NamespacedKey below, so keys
	 * written here match keys read anywhere else with the same plugin.
	 */
	Main plugin = Main.getInstance();
	/**
	 * Parses the JSON arrays of items stored in the player_items and killer_items columns of
	 * log_kill_player.
	 */
	private final Gson gson = new Gson();

	// GESTION DES ETAT CHAT CONTROL -------------------------------------------------------------
	public void ChangeStateBadWordsPlayer(Player p,Integer id, String uuid2) {
		// Sets one player_bad_words row to check and records the current date and the UUID of p,
		// the staff member, as the checker. It then rebuilds the chat-control menu for the target
		// uuid2 so the new state is shown. The menu is reopened only if the update runs without an
		// SQLException; on failure the trace is printed and p's screen stays as it was.
		UUID uuid = p.getUniqueId();
		String uuidS = uuid.toString();
		
		try {
			// Only the id selects the row. An entry that is already check is overwritten, which
			// replaces its earlier checker and time.
			String query = "UPDATE player_bad_words SET etat = ?, check_time = ?, uuid_checker = ? WHERE id = ?";
	    	PreparedStatement stmt = Main.connection.prepareStatement(query);
	    	String etat = "check";
	    	stmt.setString(1, etat);
	    	stmt.setString(2, Main.getdate());
	    	stmt.setString(3, uuidS);
	    	stmt.setInt(4, id);
	    	stmt.executeUpdate();
	    	stmt.close();
	    	openBadWordsmenu(p, uuid2);
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
	}
	
	
	
	// MENU CHAT CONTROL --------------------------------------------------------------------------
	public void openBadWordsmenu(Player p, String uuid2) {
		// UUID.fromString throws IllegalArgumentException on a malformed uuid2 before any menu is
		// built; only SQLException is caught further down.
		UUID uuid = UUID.fromString(uuid2);
		// Six rows of nine slots. The title is the translated prefix followed by the target's last
		// known name.
		Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_chatcontrol_of) + Bukkit.getOfflinePlayer(uuid).getName());
				
		//vitre
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
		ItemMeta meta3 = vitre.getItemMeta();
		meta3.setDisplayName(" ");
		vitre.setItemMeta(meta3);
				
		//Barrier
		ItemStack barrier = new ItemStack(Material.BARRIER,1);
		ItemMeta meta2 = barrier.getItemMeta();
		meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		// The back button carries the target UUID under the same hiddenData key as the entry
		// items, so a click on it still identifies the target.
		meta2.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		barrier.setItemMeta(meta2);
			
		//Head du joueur target
		ItemStack headplayer = new ItemStack(Material.PLAYER_HEAD,1);
		SkullMeta metaheadplayer = (SkullMeta) headplayer.getItemMeta();
		metaheadplayer.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
		metaheadplayer.setDisplayName(Bukkit.getOfflinePlayer(uuid).getName());
		headplayer.setItemMeta(metaheadplayer);
		// Slot 4 is the middle of the top row; the border loops below skip it.
		menu.setItem(4, headplayer);
			
		//vitres bord
		for (int i = 0; i <= 3; i++) {
			menu.setItem(i, vitre);
		}
		for (int i = 5; i <= 9; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(17, vitre);
		menu.setItem(18, vitre);
		menu.setItem(26, vitre);
		menu.setItem(27, vitre);
		menu.setItem(35, vitre);
		menu.setItem(36, vitre);
		for (int i = 44; i <= 48; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(49, barrier);
		for (int i = 50; i <= 53; i++) {
			menu.setItem(i, vitre);
		}
		
		try {
			// At most 28 rows, in descending creation_time order, one per interior slot; older
			// entries do not appear.
			String query3 = "SELECT id, uuid_player, words, texte, creation_time, etat, uuid_checker, check_time FROM player_bad_words WHERE uuid_player = ? ORDER BY creation_time DESC LIMIT 28;";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			ResultSet rs = stm2.executeQuery();
			// Walks the interior slots. When y lands on a right-edge slot (17, 26 or 35) it moves
			// two on, skipping that edge and the next row's left edge. For example, after slot 16
			// comes 17, which becomes 19. The 28th row lands on 43.
			int y = 10;
			while (rs.next()) {
				if (y == 17 || y == 26 || y == 35 ) {
					y++;
					y++;
				}
				ItemStack item = new ItemStack(Material.PAPER,1);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.GOLD + rs.getString("words"));
				List<String> lore = new ArrayList<>();
				lore.add("Date: " + rs.getString("creation_time"));
				lore.add("Message: " + rs.getString("texte"));
				lore.add("");
				lore.add("Etat: " + rs.getString("etat"));
				// Checked rows get two extra lore lines. This relies on uuid_checker holding a
				// UUID string for such rows, which ChangeStateBadWordsPlayer writes;
				// UUID.fromString throws IllegalArgumentException otherwise.
				if (rs.getString("etat").equalsIgnoreCase("check")) {
					String valideur = rs.getString("uuid_checker");
					UUID uuidvalideur = UUID.fromString(valideur);
					OfflinePlayer pvalideur = Bukkit.getOfflinePlayer(uuidvalideur);
					lore.add("Validé par: " + pvalideur.getName());
					lore.add("Le: " + rs.getString("check_time"));
				}
				meta.setLore(lore);
				// The row id and the target UUID are exactly the id and uuid2 values that
				// ChangeStateBadWordsPlayer takes.
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER, rs.getInt("id"));
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
				// Pending rows glow. HIDE_ENCHANTS goes on the meta before it is applied, then a
				// level-1 Durability enchant is added to the item. The result shines without
				// showing an enchantment line; rows in any other state stay plain.
				if (rs.getString("etat").equalsIgnoreCase("pending")) {
					meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				}
				item.setItemMeta(meta);
				if (rs.getString("etat").equalsIgnoreCase("pending")) {
					item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				}
				menu.setItem(y, item);
				y++;
				}
			rs.close();
			stm2.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
		// The menu opens even if the query failed, showing only the frame and the head.
		p.openInventory(menu);
	}
	
	
	
	
	
	//MENUS DU LOG DES MORTS DU JOUEUR ---------------------------------------------------------------------------------------------------------------------
	public void openDeathPlayerInventaireMenu(Player p, Integer id, String uuid2) {
		// Shows the items stored in the player_items column of one log_kill_player row chosen by
		// id. uuid2 only provides the title's name and the UUID on the back button.
		UUID uuid = UUID.fromString(uuid2);
		OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
		
		try {
			String query3 = "SELECT killer_username, death_time, world, world_x, world_y, world_z, player_items FROM log_kill_player WHERE id = ?";
			PreparedStatement stmt = Main.connection.prepareStatement(query3);
			stmt.setInt(1, id);
			ResultSet rs = stmt.executeQuery();
			// If no row has this id, no menu opens and p gets no message.
			if (rs.next()) {
				String inventoryJson = rs.getString("player_items");
				ItemStack[] itemsplayer = deserializeInventory(inventoryJson);
				Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_inv_death_player) + player.getName());
				
				//vitre
				ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
				ItemMeta meta3 = vitre.getItemMeta();
				meta3.setDisplayName(" ");
				vitre.setItemMeta(meta3);
				
				//Barrier
				ItemStack barrier = new ItemStack(Material.BARRIER,1);
				ItemMeta meta2 = barrier.getItemMeta();
				meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
				meta2.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
				barrier.setItemMeta(meta2); 
				
				// setContents lays the snapshot out slot for slot. The bottom row is painted
				// afterwards, so it replaces any snapshot items in 45-53. Painting it first would
				// let setContents wipe the frame.
				menu.setContents(itemsplayer);
				//vitres
				for (int i = 45; i <= 48; i++) {
					menu.setItem(i, vitre);
				}
				menu.setItem(49, barrier);
				for (int i = 50; i <= 53; i++) {
					menu.setItem(i, vitre);
				}	
				p.openInventory(menu);
			}
			rs.close();
			stmt.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}	
	}
	
	
	
	
	
	//MENUS DU LOG D'UN KILL DU JOUEUR ---------------------------------------------------------------------------------------------------------------------
	public void openKillerPlayerInventaireMenu(Player p, Integer id, String uuid2) {
		// Same as openDeathPlayerInventaireMenu but reads the killer_items column of the row and
		// uses the killer-view title. uuid2 still names the player whose log was opened.
		UUID uuid = UUID.fromString(uuid2);
	    OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
	    
	    try {
	    	String query3 = "SELECT killer_username, death_time, world, world_x, world_y, world_z, killer_items FROM log_kill_player WHERE id = ?";
	    	PreparedStatement stmt = Main.connection.prepareStatement(query3);
	    	stmt.setInt(1, id);
	    	ResultSet rs = stmt.executeQuery();
	    	if (rs.next()) {
	            String inventoryJson = rs.getString("killer_items");
	            ItemStack[] itemskiller = deserializeInventory(inventoryJson);
	            Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_inv_killer) + player.getName());
					
	            //vitre
	            ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
	            ItemMeta meta3 = vitre.getItemMeta();
	            meta3.setDisplayName(" ");
	            vitre.setItemMeta(meta3);
					
	            //Barrier
	            ItemStack barrier = new ItemStack(Material.BARRIER,1);
	            ItemMeta meta2 = barrier.getItemMeta();
	            meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
	            meta2.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
	            barrier.setItemMeta(meta2); 
					
	            menu.setContents(itemskiller);
	            //vitres
	            for (int i = 45; i <= 48; i++) {
	            	menu.setItem(i, vitre);
	            }
	            menu.setItem(49, barrier);
	            for (int i = 50; i <= 53; i++) {
	            	menu.setItem(i, vitre);
	            }	
	            p.openInventory(menu);
	        }
	    	rs.close();
	    	stmt.close();
	    } catch (SQLException ev) {
	    	ev.printStackTrace();
	    }
	}
	

	//INVENTAIRE DU JOUEUR ----------------------------------------------------------------
	public void openInventoryPlayerMenu(Player p, String uuid2) {
		// A malformed uuid2 throws here, before the online check.
		UUID uuid = UUID.fromString(uuid2);
		// Only an online player has a live inventory to show.
		Player player = Bukkit.getPlayer(uuid);
		if (player == null) {
			p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_need_valid_player));
			return;
		}
		Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_inv_of) + player.getName());
		
		// Copies slots index for index, so 0-35 keep the player inventory's numbering. Anything
		// copied at 36 or above is overwritten by the pane row placed after.
		for (int i = 0; i < player.getInventory().getSize(); i++) {
			ItemStack item = player.getInventory().getItem(i);
			// Empty slots come back as null and are left empty in the menu.
			if (item != null) {
				menu.setItem(i, item);
			}
		}

		// barrier
		ItemStack barrier = new ItemStack(Material.BARRIER,1);
		ItemMeta meta2 = barrier.getItemMeta();
		meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		meta2.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		barrier.setItemMeta(meta2); 
				
		// Vitre armure
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE, 1);
		ItemMeta meta3 = vitre.getItemMeta();
		meta3.setDisplayName(" ");
		vitre.setItemMeta(meta3);
		
		// Row five becomes a separator. The bottom row shows helmet to boots in 45-48 and main
		// hand and off hand in 50-51, and puts the back button in the last slot, 53, not in 49 as
		// the other menus do.
		for (int i = 36; i <= 44; i++) {
			menu.setItem(i, vitre);
		}
		// A missing armour piece comes back null and leaves its slot empty.
		menu.setItem(45, player.getInventory().getHelmet());
		menu.setItem(46, player.getInventory().getChestplate());
		menu.setItem(47, player.getInventory().getLeggings());
		menu.setItem(48, player.getInventory().getBoots());
		menu.setItem(49, vitre);
		menu.setItem(50, player.getInventory().getItemInMainHand());
		menu.setItem(51, player.getInventory().getItemInOffHand());
		menu.setItem(52, vitre);
		menu.setItem(53, barrier);
		p.openInventory(menu);
	}
	
	
	

	//MENU DU LOG DES MORTS ---------------------------------------------------------------
	public void openDeathPlayerMenu(Player p, String uuid2) {
		// Lists the target's deaths from log_kill_player, matched on player_uuid. Each death
		// becomes a paper named after the killer, with the date, world and coordinates in its
		// lore.
		UUID uuid = UUID.fromString(uuid2);
				
		Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_death_of) + Bukkit.getOfflinePlayer(uuid).getName());
				
		//vitre
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
		ItemMeta meta3 = vitre.getItemMeta();
		meta3.setDisplayName(" ");
		vitre.setItemMeta(meta3);
				
		//Barrier
		ItemStack barrier = new ItemStack(Material.BARRIER,1);
		ItemMeta meta2 = barrier.getItemMeta();
		meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		meta2.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		barrier.setItemMeta(meta2); 
				
		//Head du joueur target
		ItemStack headplayer = new ItemStack(Material.PLAYER_HEAD,1);
		SkullMeta metaheadplayer = (SkullMeta) headplayer.getItemMeta();
		metaheadplayer.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
		metaheadplayer.setDisplayName(Bukkit.getOfflinePlayer(uuid).getName());
		headplayer.setItemMeta(metaheadplayer);
		menu.setItem(4, headplayer);
				
		//vitres bord
		for (int i = 0; i <= 3; i++) {
			menu.setItem(i, vitre);
		}
		for (int i = 5; i <= 9; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(17, vitre);
		menu.setItem(18, vitre);
		menu.setItem(26, vitre);
		menu.setItem(27, vitre);
		menu.setItem(35, vitre);
		menu.setItem(36, vitre);
		for (int i = 44; i <= 48; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(49, barrier);
		for (int i = 50; i <= 53; i++) {
			menu.setItem(i, vitre);
		}
			
		//liste des 28 dernieres morts
		try {
			// Newest 28 by death_time, so the list fits the 28 interior slots.
			String query3 = "SELECT id, killer_username, death_time, world, world_x, world_y, world_z FROM log_kill_player WHERE player_uuid = ? ORDER BY death_time DESC LIMIT 28;";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
    		stm2.setString(1, uuid.toString());
    		ResultSet rs = stm2.executeQuery();
    		// Same slot walk as the chat-control menu: y jumps from 17 to 19, from 26 to 28 and
    		// from 35 to 37.
    		int y = 10;
    		while (rs.next()) {
    			if (y == 17 || y == 26 || y == 35 ) {
    				y++;
    				y++;
    			}
    			ItemStack item = new ItemStack(Material.PAPER,1);
    			ItemMeta meta = item.getItemMeta();
    			meta.setDisplayName(ChatColor.GOLD + rs.getString("killer_username"));
    			List<String> lore = new ArrayList<>();
    			lore.add("Date: " + rs.getString("death_time"));
    			lore.add("world: " + rs.getString("world"));
    			lore.add("X: " + rs.getString("world_x"));
    			lore.add("Y: " + rs.getString("world_y"));
    			lore.add("Z: " + rs.getString("world_z"));
    			meta.setLore(lore);
    			// The row id and the target UUID match the id and uuid2 arguments of
    			// openDeathPlayerInventaireMenu.
    			meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER, rs.getInt("id"));
    			meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
    			item.setItemMeta(meta);
    			menu.setItem(y, item);
    			y++;
    			}
    		rs.close();
    		stm2.close();
     } catch (SQLException ev) {
    	 ev.printStackTrace();
     }
     // Opens even after a failed query, with only the frame and the head.
     p.openInventory(menu);
	}
		
	
	
	
	
	//MENU DU LOG DES KILL ----------------------------------------------------------------
	public void openKillPlayerMenu(Player p, String uuid2) {
		// Mirrors openDeathPlayerMenu but selects rows whose killer_uuid is the target. Each paper
		// is named after the victim, player_username, rather than the killer.
		UUID uuid = UUID.fromString(uuid2);
				
		Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_kill_of) + Bukkit.getOfflinePlayer(uuid).getName());
				
		//vitre
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
		ItemMeta meta3 = vitre.getItemMeta();
		meta3.setDisplayName(" ");
		vitre.setItemMeta(meta3);
				
		//Barrier
		ItemStack barrier = new ItemStack(Material.BARRIER,1);
		ItemMeta meta2 = barrier.getItemMeta();
		meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		meta2.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		barrier.setItemMeta(meta2); 
			
		//Head du joueur target
		ItemStack headplayer = new ItemStack(Material.PLAYER_HEAD,1);
		SkullMeta metaheadplayer = (SkullMeta) headplayer.getItemMeta();
		metaheadplayer.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
		metaheadplayer.setDisplayName(Bukkit.getOfflinePlayer(uuid).getName());
		headplayer.setItemMeta(metaheadplayer);
		menu.setItem(4, headplayer);
			
		//vitres bord
		for (int i = 0; i <= 3; i++) {
			menu.setItem(i, vitre);
		}
		for (int i = 5; i <= 9; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(17, vitre);
		menu.setItem(18, vitre);
		menu.setItem(26, vitre);
		menu.setItem(27, vitre);
		menu.setItem(35, vitre);
		menu.setItem(36, vitre);
		for (int i = 44; i <= 48; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(49, barrier);
		for (int i = 50; i <= 53; i++) {
			menu.setItem(i, vitre);
		}
		
		//liste des 28 derniers kills
		try {
			// Newest 28 kills by death_time, one per interior slot.
			String query3 = "SELECT id, player_username, death_time, world, world_x, world_y, world_z FROM log_kill_player WHERE killer_uuid = ? ORDER BY death_time DESC LIMIT 28;";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			ResultSet rs = stm2.executeQuery();
			int y = 10;
			while (rs.next()) {
				if (y == 17 || y == 26 || y == 35 ) {
					y++;
					y++;
				}
				ItemStack item = new ItemStack(Material.PAPER,1);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.GOLD + rs.getString("player_username"));
				List<String> lore = new ArrayList<>();
				lore.add("Date: " + rs.getString("death_time"));
				lore.add("world: " + rs.getString("world"));
				lore.add("X: " + rs.getString("world_x"));
				lore.add("Y: " + rs.getString("world_y"));
				lore.add("Z: " + rs.getString("world_z"));
				meta.setLore(lore);
				// The row id and the target UUID match the id and uuid2 arguments of
				// openKillerPlayerInventaireMenu.
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER, rs.getInt("id"));
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
				item.setItemMeta(meta);
				menu.setItem(y, item);
				y++;
				}
			rs.close();
			stm2.close();
		} catch (SQLException ev) { 
			ev.printStackTrace(); 
		}
		p.openInventory(menu);
	}
	
	
	
	// MENU SUR UN JOUEUR ------------------------------------------------------------------
	public void openPlayerMenu(Player p, String uuid2) {
		// Builds the per-player summary: the head with live location, then the chat-control,
		// play-time, inventory, info, kills, reports and deaths icons.
		UUID uuid = UUID.fromString(uuid2);		
		// The location, XP and connection dates below are read from the live player, so a target
		// who has left gets a message instead of the menu.
		if (Bukkit.getPlayer(uuid) == null) {
			p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_need_valid_player));
			return;
		}
		// Four rows of nine. The frame below leaves 10-16 and 19-25 free, with the head in slot 4
		// and the back button in 31.
		Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 36, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_data_of) + Bukkit.getOfflinePlayer(uuid).getName());
		
		//vitre
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
		ItemMeta meta3 = vitre.getItemMeta();
		meta3.setDisplayName(" ");
		vitre.setItemMeta(meta3);
		
		//vitres bord
		for (int i = 0; i <= 3; i++) {
			menu.setItem(i, vitre);
		}
		for (int i = 5; i <= 9; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(17, vitre);
		menu.setItem(18, vitre);
		for (int i = 26; i <= 30; i++) {
			menu.setItem(i, vitre);
		}
		for (int i = 32; i <= 35; i++) {
			menu.setItem(i, vitre);
		}
				
		
		// All statistics are read before any icon is built. The play time, kill, death and report
		// getters return null when the player has no row; the two COUNT(*) getters return 0 in
		// that case.
		String timePlayed = getTimePlayed(uuid);
		Integer killPlayer = getKillPlayer(uuid);
		Integer DeathPlayer = getDeathPlayer(uuid);
		Integer NbrReportPlayer = getNbrReportPlayer(uuid);
		Integer NbrReportActifPlayer = getNbrReportActifPlayer(uuid);
		Integer NbrBadWords = getNbrBadWords(uuid);
	    
		// HEAD PLAYER
		ItemStack headplayer = new ItemStack(Material.PLAYER_HEAD,1);
		SkullMeta metaheadplayer = (SkullMeta) headplayer.getItemMeta();
		metaheadplayer.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
		metaheadplayer.setDisplayName(Bukkit.getOfflinePlayer(uuid).getName());
		List<String> loreheadplayer = new ArrayList<>();
		// Bukkit.getPlayer(uuid) is non-null here because of the online check at the top of the
		// method.
		loreheadplayer.add("World: " + Bukkit.getPlayer(uuid).getLocation().getWorld().getName());
		// Rounded to two decimals, for example 123.456 gives 123.46.
		loreheadplayer.add("Loc X: " + Math.round(Bukkit.getPlayer(uuid).getLocation().getX()*100)/100.0);
		loreheadplayer.add("Loc Y: " + Math.round(Bukkit.getPlayer(uuid).getLocation().getY()*100)/100.0);
		loreheadplayer.add("Loc Z: " + Math.round(Bukkit.getPlayer(uuid).getLocation().getZ()*100)/100.0);
		loreheadplayer.add("Cliquez pour vous TP au joueur");
		metaheadplayer.setLore(loreheadplayer);
		headplayer.setItemMeta(metaheadplayer);
		menu.setItem(4, headplayer);
		
		
		// CHAT CONTROL - PREMIERE CASE
		ItemStack oaksign = new ItemStack(Material.OAK_SIGN,1);
		ItemMeta metaoaksign = oaksign.getItemMeta();
		metaoaksign.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_sign_title));
		// The language file's lore lines, with %bad_words% replaced by the number of chat-control
		// entries.
		metaoaksign.setLore(loreOf(Variables.var_SM_GUI_DATA_PLAYER_sign_lore, "%bad_words%", NbrBadWords));
		metaoaksign.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		// The raw number is also stored under count, next to the UUID, so it can be read back from
		// the clicked icon.
		metaoaksign.getPersistentDataContainer().set(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER, NbrBadWords);
		// Same glow as pending chat entries: the flag goes on the meta before it is applied, and
		// the enchant is added to the item afterwards, only when there is at least one entry.
		if (NbrBadWords > 0) {
			metaoaksign.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		oaksign.setItemMeta(metaoaksign);
		if (NbrBadWords > 0) {
			oaksign.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		}
		menu.setItem(10, oaksign);
		
		
		// TEMPS DE JEU
		ItemStack clock = new ItemStack(Material.CLOCK,1);
		ItemMeta metaclock = clock.getItemMeta();
		metaclock.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_clock_title));
		// time_played is parsed as whole seconds and passed to formatDuration. For example, 3725
		// shows as 1h 2min 5sec.
		metaclock.setLore(loreOf(Variables.var_SM_GUI_DATA_PLAYER_clock_lore, "%time_played%", formatDuration(Long.parseLong(timePlayed))));
		clock.setItemMeta(metaclock);
		menu.setItem(12, clock);
		
		
		// INVENTAIRE DU JOUEUR
		ItemStack chest = new ItemStack(Material.CHEST,1);
		ItemMeta metachest = chest.getItemMeta();
		metachest.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_chest_title));
		metachest.setLore(loreOf(Variables.var_SM_GUI_DATA_PLAYER_chest_lore));
		metachest.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		chest.setItemMeta(metachest);
		menu.setItem(14, chest);
		
		
		// INFORMATION SUR LE JOUEUR
		ItemStack paper = new ItemStack(Material.PAPER,1);
		ItemMeta metapaper = paper.getItemMeta();
		metapaper.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_paper_title));
		// Falls back to a red NOT FOUND when the metadata is absent, the list is empty, or its
		// first value is null. Only the first value in the list is used.
		Object lastConnexion = ChatColor.RED + "NOT FOUND";
		// getPlayer() on the offline handle returns the live player, which the check at the top
		// guarantees is online.
		if (Bukkit.getOfflinePlayer(uuid).getPlayer().hasMetadata("last_connexion")) {
		    List<MetadataValue> metaList = Bukkit.getOfflinePlayer(uuid).getPlayer().getMetadata("last_connexion");
		    if (!metaList.isEmpty() && metaList.get(0).value() != null) {
		        lastConnexion = metaList.get(0).value();
		    }
		}
		Object firstConnexion = ChatColor.RED + "NOT FOUND";
		if (Bukkit.getOfflinePlayer(uuid).getPlayer().hasMetadata("first_connexion")) {
		    List<MetadataValue> metaList2 = Bukkit.getOfflinePlayer(uuid).getPlayer().getMetadata("first_connexion");
		    if (!metaList2.isEmpty() && metaList2.get(0).value() != null) {
		        firstConnexion = metaList2.get(0).value();
		    }
		}
		// Three placeholder pairs: total experience points, last connection and first connection.
		metapaper.setLore(loreOf(Variables.var_SM_GUI_DATA_PLAYER_paper_lore, "%xp%", Bukkit.getOfflinePlayer(uuid).getPlayer().getTotalExperience(), "%last_connexion%", lastConnexion, "%first_connexion%", firstConnexion));
		paper.setItemMeta(metapaper);
		menu.setItem(16, paper);	
			
			
		// NOMBRE DE KILL
		ItemStack dsword = new ItemStack(Material.DIAMOND_SWORD,1);
		ItemMeta meta_dsword = dsword.getItemMeta();
		meta_dsword.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_sword_title));
		meta_dsword.setLore(loreOf(Variables.var_SM_GUI_DATA_PLAYER_sword_lore, "%kills%", killPlayer));
		meta_dsword.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		meta_dsword.getPersistentDataContainer().set(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER, killPlayer);
		if (killPlayer > 0) {
			meta_dsword.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		dsword.setItemMeta(meta_dsword);
		if (killPlayer > 0) {
			dsword.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		}
		menu.setItem(20, dsword);
		
		
		// NOMBRE DE REPORTS
		ItemStack wbook = new ItemStack(Material.WRITABLE_BOOK,1);
		ItemMeta meta_wbook = wbook.getItemMeta();
		meta_wbook.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_writable_book_title));
		// Shows pending reports and total reports side by side.
		meta_wbook.setLore(loreOf(Variables.var_SM_GUI_DATA_PLAYER_writable_book_lore, "%active_reports%", NbrReportActifPlayer, "%reports%", NbrReportPlayer));
		meta_wbook.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		// The stored count is the total number of reports, while the glow depends only on pending
		// ones. For example, 5 reports with none pending gives no shine.
		meta_wbook.getPersistentDataContainer().set(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER, NbrReportPlayer);
		if (NbrReportActifPlayer > 0) {
			meta_wbook.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		wbook.setItemMeta(meta_wbook);
		if (NbrReportActifPlayer > 0) {
			wbook.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		}
		menu.setItem(22, wbook);
		
		
		// NOMBRE DE MORT
		ItemStack death = new ItemStack(Material.TOTEM_OF_UNDYING,1);
		ItemMeta metadeath = death.getItemMeta();
		metadeath.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_totem_title));
		metadeath.setLore(loreOf(Variables.var_SM_GUI_DATA_PLAYER_totem_lore, "%deaths%", DeathPlayer));
		metadeath.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
		metadeath.getPersistentDataContainer().set(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER, DeathPlayer);
		// Same glow rule, keyed on the death count.
		if (DeathPlayer > 0) {
			metadeath.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		death.setItemMeta(metadeath);
		if (DeathPlayer > 0) {
			death.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
		}
		menu.setItem(24, death);
		
		
		
		//Barrier
		ItemStack barrier = new ItemStack(Material.BARRIER,1);
		ItemMeta meta2 = barrier.getItemMeta();
		meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		// Unlike the back buttons in the other menus, this one carries no hiddenData.
		barrier.setItemMeta(meta2);
		menu.setItem(31, barrier);
		
		p.openInventory(menu);
	}
	
	
	
	
	// STATISTIQUES DU JOUEUR - SQL ------------------------------------------------------

	// Temps de jeu - SQL
	public static String getTimePlayed(UUID uuid) {
		// Returns the time_played column as text, or null when the player has no row or the query
		// throws.
		String timePlayed = null;
		try {
			String query3 = "SELECT time_played FROM player_time_played WHERE uuid = ?";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			ResultSet rs = stm2.executeQuery();
			if (rs.next()) {
				timePlayed = rs.getString("time_played");
			}
			rs.close();
			stm2.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
		return timePlayed;
	}
	
	// Nombre de kill - SQL
	public static Integer getKillPlayer(UUID uuid) {
		// Returns count_kill, or null when the player has no row or the query throws.
		Integer killPlayer = null;
		try {
			String query3 = "SELECT count_kill FROM player_kill_count WHERE uuid = ?";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			ResultSet rs = stm2.executeQuery();
			if (rs.next()) {
				killPlayer = rs.getInt("count_kill");
			}
			rs.close();
			stm2.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
     	}
		return killPlayer;
	}
	
	// Nombre de mort - SQL
	public static Integer getDeathPlayer(UUID uuid) {
		// Returns count_death, or null when there is no row or the query throws.
		Integer DeathPlayer = null;
		try {
			String query3 = "SELECT count_death FROM player_death_count WHERE uuid = ?";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			ResultSet rs = stm2.executeQuery();
			if (rs.next()) {
				DeathPlayer = rs.getInt("count_death");
			}
			rs.close();
			stm2.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
		return DeathPlayer;
	}
	
	// Nombre de report - SQL
	public static Integer getNbrReportPlayer(UUID uuid) {
		// Returns count_report, the total number of reports, or null when there is no row or the
		// query throws.
		Integer NbrReportPlayer = null;
		try {
			String query3 = "SELECT count_report FROM player_report_count WHERE uuid = ?";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			ResultSet rs = stm2.executeQuery();
			if (rs.next()) {
				NbrReportPlayer = rs.getInt("count_report");
			}
			rs.close();
			stm2.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
		return NbrReportPlayer;
	}
	
	// Nombre de report actif - SQL
	public static Integer getNbrReportActifPlayer(UUID uuid) {
		Integer NbrReportActifPlayer = null;
		try {
			// Counts reports against the player whose etat is pending. COUNT(*) always yields one
			// row, so the result is 0 rather than null when none match; null only follows an
			// SQLException.
			String query3 = "SELECT COUNT(*) FROM player_report WHERE uuid_reported = ? AND etat = ?";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			stm2.setString(2, "pending");
			ResultSet rs = stm2.executeQuery();
			if (rs.next()) {
				NbrReportActifPlayer = rs.getInt(1);
			}
			rs.close();
			stm2.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
		return NbrReportActifPlayer;
	}
	
	// Nombre de bad words - SQL
	public static Integer getNbrBadWords(UUID uuid) {
		Integer NbrBadWords = null;
		try {
			// Counts every chat-control entry for the player, whatever its state. As with the
			// pending-report count, the result is 0, not null, when there are none.
			String query3 = "SELECT COUNT(*) FROM player_bad_words WHERE uuid_player = ?";
			PreparedStatement stm2 = Main.connection.prepareStatement(query3);
			stm2.setString(1, uuid.toString());
			ResultSet rs = stm2.executeQuery();
			if (rs.next()) {
				NbrBadWords = rs.getInt(1);
			}
			rs.close();
			stm2.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
		return NbrBadWords;
	}
	
	
	
	
	//MENU LISTE DES JOUEUR ---------------------------------------------------------------
	public void openMainMenu(Player p, Integer currentPage) {
		// The number of heads per page comes from the configuration and is clamped below.
		int PAGE_SIZE = Variables.var_SM_CMD_nb_GUI;
		// Clamped to 1-28. The upper bound is the 28 interior slots. The lower bound keeps every
		// page showing at least one head, so the next arrow always moves on.
		if (PAGE_SIZE > 28) { PAGE_SIZE = 28; }
		if (PAGE_SIZE < 1) { PAGE_SIZE = 1; }
		int totalHeads = 0;
		List<String> playerNames = new ArrayList<>();
		
		// Only online players are listed.
		for (Player player : Bukkit.getOnlinePlayers()) {
			playerNames.add(player.getName());
		}
		// Natural String order, which is case-sensitive, so names starting with capitals sort
		// before lowercase ones.
		Collections.sort(playerNames);

		totalHeads = playerNames.size();

		Inventory menu = Bukkit.createInventory(new ListPlayerGUI() , 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_player_list));
		
		//vitre
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
		ItemMeta meta3 = vitre.getItemMeta();
		meta3.setDisplayName(" ");
		vitre.setItemMeta(meta3);
				
		//Barrier
		ItemStack barrier = new ItemStack(Material.BARRIER,1);
		ItemMeta meta2 = barrier.getItemMeta();
		meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		barrier.setItemMeta(meta2);
				
		//set vitre on menu
		for (int i = 0; i <= 9; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(17, vitre);
		menu.setItem(18, vitre);
		menu.setItem(26, vitre);
		menu.setItem(27, vitre);
		menu.setItem(35, vitre);
		menu.setItem(36, vitre);
		menu.setItem(44, vitre);
		for (int i = 46; i <= 48; i++) {
			menu.setItem(i, vitre);
		}
		menu.setItem(49, barrier);
		for (int i = 50; i <= 52; i++) {
			menu.setItem(i, vitre);
		}
				
				
		// currentPage is zero-based. With PAGE_SIZE 28 and 60 players, page 1 covers indices 28-55
		// and page 2 covers 56-59. A page past the end makes startIndex exceed endIndex, so no
		// heads are drawn.
		int startIndex = currentPage * PAGE_SIZE;
		int endIndex = Math.min(startIndex + PAGE_SIZE, totalHeads);
				
		int y = 10;
		for (int i = startIndex; i < endIndex; i++) {
			// Each name is looked up again at draw time. A player who left meanwhile is skipped
			// without using a slot, so that page ends short.
			Player player = Bukkit.getPlayerExact(playerNames.get(i));
			if (player != null) {
				// Same slot walk as the log menus: 17 becomes 19, 26 becomes 28, and 35 becomes
				// 37.
				if (y == 17 || y == 26 || y == 35 ) {
					y++;
					y++;
				}
				ItemStack item = new ItemStack(Material.PLAYER_HEAD,1);
				SkullMeta meta = (SkullMeta) item.getItemMeta();
				meta.setOwningPlayer(player);
				meta.setDisplayName(player.getDisplayName());
				// The head carries the listed player's UUID, the uuid2 that the per-player menus
				// take.
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, player.getUniqueId().toString());
				item.setItemMeta(meta);
				menu.setItem(y, item);
				y++;
			}
		}
				
		//next page
		if (endIndex < playerNames.size()) {
			ItemStack nextItem = new ItemStack(Material.ARROW, 1);
			ItemMeta meta = nextItem.getItemMeta();
			meta.setDisplayName(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page));
			nextItem.setItemMeta(meta);
			menu.setItem(53, nextItem);
		} else {
			menu.setItem(53, vitre);
		}
				
		//previous page
		if (currentPage >= 1) {
			ItemStack previousItem = new ItemStack(Material.ARROW, 1);
			ItemMeta meta = previousItem.getItemMeta();
			meta.setDisplayName(ChatColor.GRAY + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_previous_page));
			previousItem.setItemMeta(meta);
			menu.setItem(45, previousItem);
		} else {
			menu.setItem(45, vitre);
		}
		p.openInventory(menu);
	}
	
	
	
    // UTILE -------------------------------------------------------------------------------
    // One lore line per line of the language file, colour codes translated and each placeholder
    // (name, value, name, value...) replaced by its value.
    private static List<String> loreOf(List<String> lines, Object... placeholders) {
        List<String> lore = new ArrayList<>();
        // Colour codes are translated before the values are inserted, so '&' codes inside a value
        // stay as typed.
        for (String line : lines) {
            line = ChatColor.translateAlternateColorCodes('&', line);
            // Reads placeholders as name, value pairs, so the array must hold an even count and
            // each name must be a String. Values go through String.valueOf, so a null value prints
            // as null.
            for (int i = 0; i < placeholders.length; i += 2) {
                line = line.replace((String) placeholders[i], String.valueOf(placeholders[i + 1]));
            }
            lore.add(line);
        }
        return lore;
    }

    /**
     * Uses the largest unit that fits and drops zero parts after the leading one. For example,
     * 90061 gives 1j 1h 1min 1sec, 3600 gives 1h, and 120 gives 2min. Values under 60, negatives
     * included, print as plain seconds.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 60) {
            return seconds + "sec";
        } else if (seconds < 3600) {
            long minutes = seconds / 60;
            long remainder = seconds % 60;
            return minutes + "min" + (remainder > 0 ? " " + remainder + "sec" : "");
        } else if (seconds < 86400) {
            long hours = seconds / 3600;
            long remainder = seconds % 3600;
            long minutes = remainder / 60;
            long remainderSeconds = remainder % 60;
            return hours + "h" + (minutes > 0 ? " " + minutes + "min" : "")
                    + (remainderSeconds > 0 ? " " + remainderSeconds + "sec" : "");
        } else {
            long days = seconds / 86400;
            long remainder = seconds % 86400;
            long hours = remainder / 3600;
            long minutes = (remainder % 3600) / 60;
            long remainderSeconds = (remainder % 3600) % 60;
            return days + "j" + (hours > 0 ? " " + hours + "h" : "")
                    + (minutes > 0 ? " " + minutes + "min" : "")
                    + (remainderSeconds > 0 ? " " + remainderSeconds + "sec" : "");
        }
    }
	
    
    // LOG DES MORTS -------------------------------------------------------------------------------
    private ItemStack[] deserializeInventory(String itemsJson) {
        // Expects a JSON array with one entry per inventory slot and JSON null for an empty slot.
        // The result keeps the same length and order, so a null entry leaves that slot empty in
        // setContents.
        JsonArray jsonArray = gson.fromJson(itemsJson, JsonArray.class);
        ItemStack[] items = new ItemStack[jsonArray.size()];

        for (int i = 0; i < jsonArray.size(); i++) {
            if (!jsonArray.get(i).isJsonNull()) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                // The material comes from its name in the type field; amount and durability are
                // read as plain numbers.
                Material material = Material.matchMaterial(jsonObject.get("type").getAsString());
                int amount = jsonObject.get("amount").getAsInt();
                short durability = (short) jsonObject.get("durability").getAsInt();
                ItemStack item = new ItemStack(material, amount, durability);

                if (jsonObject.has("meta")) {
                    JsonObject metaObj = jsonObject.getAsJsonObject("meta");
                    // A fresh meta from the item factory replaces the stack's meta, so only the
                    // display name, lore and enchantments found in the JSON are restored.
                    ItemMeta meta = Bukkit.getItemFactory().getItemMeta(material);
                    if (metaObj.has("displayname")) {
                    	meta.setDisplayName(metaObj.get("displayname").getAsString());
                    }
                    if (metaObj.has("lore")) {
                    	JsonArray loreArr = metaObj.getAsJsonArray("lore");
                    	List<String> lore = new ArrayList<>();
                    	for (int j = 0; j < loreArr.size(); j++) {
                    		lore.add(loreArr.get(j).getAsString());
                    	}
                    	meta.setLore(lore);
                    }
                    if (metaObj.has("enchants")) {
                        JsonArray enchantsArr = metaObj.getAsJsonArray("enchants");
                        for (JsonElement enchantElem : enchantsArr) {
                            JsonObject enchantObj = enchantElem.getAsJsonObject();
                            String enchantName = enchantObj.get("enchant").getAsString();
                            // Enchantment ids are stored with a namespace prefix. Only the part
                            // after the first colon is kept and looked up in the minecraft
                            // namespace, so each id must contain a colon.
                            String[] parts = enchantName.split(":");
                            String enchantmentName = parts[1];
                            Enchantment enchant = Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName));
                            int level = enchantObj.get("level").getAsInt();
                            // Passing true lifts the level cap, so stored levels above the normal
                            // maximum are kept.
                            meta.addEnchant(enchant, level, true);
                        }
                    }
                    item.setItemMeta(meta);
                }
                items[i] = item;
            }
        }
        return items;
    }
	
	
	
	
	
    // InventoryHolder -------------------------------
	@Override
	public Inventory getInventory() {
		// Returns null; each instance is only a type marker on menus and holds no inventory of its
		// own.
		return null;
	}
}

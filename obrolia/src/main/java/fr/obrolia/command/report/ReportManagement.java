/*
 * Builds the chest menus used for reporting players, and reads and writes report rows through the
 * shared JDBC connection on Main. The menus cover three steps: picking an online player, picking a
 * configured reason for that player, and browsing the reports filed against a player.
 * setReporttoPlayer stores a pending report and notifies players. ChangeStateReportPlayer marks a
 * report as checked and then rebuilds the report list. Menu items carry their data in persistent
 * data under namespaced keys: the target player's UUID, plus the report id or the reason title.
 */
package fr.obrolia.command.report;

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
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Every menu here is created with a new instance of this class as its holder, so the holder's type
 * is what ties an open inventory to these menus. The instances keep no inventory of their own.
 */
public class ReportManagement implements Listener, InventoryHolder  {
	
	/**
	 * This instance is the namespace of every NamespacedKey set on menu items in this class.
	 */
	Main plugin = Main.getInstance();
	
    
	
	
	
	/**
	 * Sets the report row with this id to state check, stamping the time from Main.getdate and p's
	 * UUID as checker. It then rebuilds and opens uuidPlayer's report list, so p sees the new lore
	 * at once. The row is chosen by id alone; uuidPlayer only decides which list is reopened. If
	 * the update throws, the list is not reopened.
	 */
	public void ChangeStateReportPlayer(Player p, String uuidPlayer, Integer id) {

		UUID uuid = p.getUniqueId(); // Player who checks the report
		String uuidS = uuid.toString();
		try {
			String query = "UPDATE player_report SET etat = ?, check_time = ?, uuid_checker = ? WHERE id = ?";
			PreparedStatement stmt = Main.connection.prepareStatement(query);

			String etat = "check";
			stmt.setString(1, etat);
			stmt.setString(2, Main.getdate());
			stmt.setString(3, uuidS);
			stmt.setInt(4, id);

			stmt.executeUpdate();
			stmt.close();
			openAllReportPlayermenu(p, uuidPlayer);

		} catch (SQLException ev) {
			ev.printStackTrace();
		}


	}
	
	
	
	/**
	 * Opens a 54-slot menu titled with the configured prefix plus the reported player's name,
	 * filled with that player's newest reports. uuid2 must be a valid UUID string, or
	 * UUID.fromString throws before any menu is built. The frame leaves 28 inner slots (10–16,
	 * 19–25, 28–34, 37–43), which matches the LIMIT 28 in the query.
	 */
	public void openAllReportPlayermenu(Player p, String uuid2) {
		
		UUID uuid = UUID.fromString(uuid2);
		 Inventory menu = Bukkit.createInventory(new ReportManagement(), 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_report_of) + Bukkit.getOfflinePlayer(uuid).getName());
		 
		 
			ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
			ItemMeta vitreMeta = vitre.getItemMeta();
			vitreMeta.setDisplayName(" ");
			vitre.setItemMeta(vitreMeta);
			
			ItemStack barrier = new ItemStack(Material.BARRIER,1);
			ItemMeta barrierMeta = barrier.getItemMeta();
			barrierMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));

			// The return barrier carries the target UUID under hiddenData, the same as each report
			// book, so the item itself records whose list it belongs to.
			barrierMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
			barrier.setItemMeta(barrierMeta);
			
			
			ItemStack headplayer = new ItemStack(Material.PLAYER_HEAD, 1);
			SkullMeta metaheadplayer = (SkullMeta) headplayer.getItemMeta();
			metaheadplayer.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
			metaheadplayer.setDisplayName(Bukkit.getOfflinePlayer(uuid).getName());
			headplayer.setItemMeta(metaheadplayer);
			
			// The head sits in top-centre slot 4, and the border panes fill 0–3 and 5–9 around it.
			menu.setItem(4, headplayer);
			
			for (int i = 0; i<= 3; i++) {
				menu.setItem(i, vitre);
			}
			
			for (int i = 5; i <= 9; i++) {
				menu.setItem(i, vitre);
			}
			
			// Each pair (17/18, 26/27, 35/36) is the right edge of one row and the left edge of
			// the next.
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
				String query = "SELECT id, uuid_player, uuid_reported, creation_time, reason, etat, uuid_checker, check_time FROM player_report WHERE uuid_reported = ? ORDER BY creation_time DESC LIMIT 28;";
				PreparedStatement stmt = Main.connection.prepareStatement(query);
				stmt.setString(1, uuid.toString());
				ResultSet rs = stmt.executeQuery();

				// Slot 10 is the first inner slot, on the second row just inside the left border.
				int y = 10;
				while (rs.next()) {

					
					
					// When y lands on a right-edge slot it jumps two slots, to the first inner
					// slot of the next row. For example, after seven reports y is 17, so the
					// eighth goes to 19. With at most 28 rows, the last slot used is 43.
					if ( y == 17 || y == 26 || y == 35) {
						y++;
						y++;
					}
					
					ItemStack item = null;
					ItemMeta meta = null;
					
					// Pending reports show as a writable book; every other state shows as a plain
					// book.
					if (rs.getString("etat").equalsIgnoreCase("pending")) {
						item = new ItemStack(Material.WRITABLE_BOOK, 1);
						meta = item.getItemMeta();
						
					} else {
						item = new ItemStack(Material.BOOK, 1);
						meta = item.getItemMeta();
						
					}
					
					
					
					meta.setDisplayName(ChatColor.GOLD + rs.getString("reason"));
					
					
					
					List<String> lore = new ArrayList<>();
					String celuiquiareport = rs.getString("uuid_player");
					UUID uuidceluiquiareport = UUID.fromString(celuiquiareport);
					OfflinePlayer pceluiquiareport = Bukkit.getOfflinePlayer(uuidceluiquiareport);
					
					
					lore.add("Fait par " + pceluiquiareport.getName());
					lore.add("Le " + rs.getString("creation_time"));
					lore.add("");
					lore.add("Etat: " + rs.getString("etat"));
					// The checker's name and the check time are added only for state check, so
					// uuid_checker is parsed only for those rows.
					if (rs.getString("etat").equalsIgnoreCase("check")) {
						String valideur = rs.getString("uuid_checker");
						UUID uuidvalideur = UUID.fromString(valideur);
						OfflinePlayer pvalideur = Bukkit.getOfflinePlayer(uuidvalideur);
						
						lore.add("Validé par: " + pvalideur.getName() + " le " + rs.getString("check_time"));
					}


					meta.setLore(lore);
					
					// The row id is stored under hiddenData_id and the reported player's UUID
					// under hiddenData, so a clicked book identifies both the report and the list.
					meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER, rs.getInt("id"));
					meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());
					
					
					// HIDE_ENCHANTS together with the unsafe level-1 enchantment added below makes
					// pending books glow without listing an enchantment.
					if (rs.getString("etat").equalsIgnoreCase("pending")) {
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					}

					item.setItemMeta(meta);
					
					// The enchantment is added to the stack after setItemMeta, so the meta set
					// above does not overwrite it.
					if (rs.getString("etat").equalsIgnoreCase("pending")) {
						item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					}
					
					
					menu.setItem(y, item);
					
					y++;

				}
				rs.close();
				stmt.close();
			} catch (SQLException ev) {
				ev.printStackTrace();
			}
		 
		 
		 
		 p.openInventory(menu);
		
	}
	
	
	/**
	 * Stores a pending report from p against uuid2 and adds one to that player's report count. It
	 * then closes p's menu and sends messages to the reporter, to the reported player if enabled,
	 * and to every online holder of obrolia.admin.report.receive.
	 */
	public void setReporttoPlayer(Player p, String uuid2, String report_title) {
		
		/* -- REPORT MECANIQUE -- */
		UUID uuid = UUID.fromString(uuid2);

		// Rajout du report dans la table player_report 
		try {
			// The row starts in state pending, and check_time and uuid_checker are left unset.
			// ChangeStateReportPlayer fills them in later.
			String query = "INSERT INTO player_report (uuid_player, uuid_reported, creation_time, reason, etat) VALUES (?, ?, ?, ?, ?)";
			PreparedStatement stmt = Main.connection.prepareStatement(query);

			String etat = "pending";
			stmt.setString(1, p.getPlayer().getUniqueId().toString());
			stmt.setString(2, uuid.toString());
			stmt.setString(3, Main.getdate());
			stmt.setString(4, report_title);
			stmt.setString(5, etat);

			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException ev) {
			// Nothing was stored, so no one is told a report was sent.
			ev.printStackTrace();
			return;
		}
		
		// Rajout de +1 dans la table report count
		try {
			 
			 // This only changes an existing player_report_count row. If no row exists for the
			 // reported UUID, zero rows are updated and no error is raised. A failure here is only
			 // printed: the report stays stored and the messages below are still sent.
			 String query = "UPDATE player_report_count SET count_report = count_report + 1, update_time = ? WHERE uuid = ?";
		        PreparedStatement stm = Main.connection.prepareStatement(query);
		        stm.setString(1, Main.getdate());
		        stm.setString(2, uuid.toString());

		        stm.executeUpdate();
		        stm.close();
		        
		        
		    } catch (SQLException ev) {
		        ev.printStackTrace();
		    }
		
		
		
		
		p.getPlayer().closeInventory();
		// The message text comes from config. Color codes use '&', and the placeholders are
		// replaced with the reported player's name (online or not) and the reason.
		p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_REPORT_SENT).replace("%player_get_reported%", Bukkit.getOfflinePlayer(uuid).getName()).replace("%raison%", report_title));
				
		
		// The reported player is told only when the option is on and they are online, since
		// Bukkit.getPlayer returns null for offline players.
		if (Variables.var_Report_CMD_PREVENT_WHEN_REPORTED && Bukkit.getPlayer(uuid) != null) {
			
			
			Bukkit.getPlayer(uuid).getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_PREVENT_WHEN_REPORTED_MESSAGE).replace("%player_who_report%", p.getDisplayName()).replace("%raison%", report_title));
		}
		
		// Every online holder of the permission gets the admin message, including the reporter if
		// they hold it.
		for (Player p2 : Bukkit.getOnlinePlayers()) {
			if (p2.hasPermission("obrolia.admin.report.receive")) {
				p2.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_REPORT_SENT_ADMIN).replace("%player_who_report%", p.getDisplayName()).replace("%raison%", report_title).replace("%player_get_reported%", Bukkit.getOfflinePlayer(uuid).getName()));
				
			}
		}
        
		
	}
	
	
	/**
	 * Builds a menu of report reasons from the direct children of report_reason in config; each
	 * key supplies a title, an item and a lore. With no keys it sends an error and opens nothing.
	 * Past 28 keys only the first 28 are kept, which matches the 28 inner slots of the largest
	 * menu.
	 */
	public void openReportReasonMenu(Player p, String uuid2 ) {
		
		
		UUID uuid = UUID.fromString(uuid2);
		FileConfiguration config = plugin.getConfig();
		
		List<String> reports = new ArrayList<>();
		
		if (config.contains("report_reason")) {
			ConfigurationSection specSection = config.getConfigurationSection("report_reason");
			for (String key: specSection.getKeys(false)) {
				reports.add(key);
			}
		}
		
		
		int nbr_reason = reports.size();
		
		if (nbr_reason < 1) {
			p.sendMessage("Error report not declared");
			return;
		}
		
		if (nbr_reason > 28) {
			reports.subList(28, reports.size()).clear();
		}
		
		int taille_menu;

		// Each 7 reasons add one 9-slot row between the top border and the bottom row. For
		// example, 10 reasons give 36 slots, that is four rows. nbr_reason was counted before the
		// list was cut, so any count above 21 gives 54 slots.
		if (nbr_reason <= 7) {
			taille_menu = 27;
		} else if (nbr_reason <= 14) {
			taille_menu = 36;
		}  else if (nbr_reason <= 21) {
			taille_menu = 45;
		} else {
			taille_menu = 54;
		}
		
		
		
		Inventory menu = Bukkit.createInventory(new ReportManagement(), taille_menu, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_reason_report));
		
		
		int y = 10;
		for (int i = 0; i < reports.size(); i++) {

			if (y == 17 || y == 26 || y == 35) {
				y++;
				y++;
			}
			
			
			String reason_title = config.getString("report_reason." + reports.get(i) + ".title");
			// A missing title gives length 0, so the length check below never applies to it; the
			// null case is handled separately.
			int length_title = reason_title == null ? 0 : reason_title.length();
			String reason_material = config.getString("report_reason." + reports.get(i) + ".item");
			Material material = reason_material == null ? null : Material.getMaterial(reason_material);
			
			List<String> reason_lore = config.getStringList("report_reason." + reports.get(i) + ".lore");
			
			boolean error_material = false;
			// Missing or unknown material names become stone and are flagged as errors. The purple
			// pane is rejected the same way, since a reason item in that material would look like
			// the border.
			if (material == null) {
				error_material = true;
				material = Material.STONE;
				
			}
			
			if (material == Material.PURPLE_STAINED_GLASS_PANE) {
				error_material = true;
				material = Material.STONE;
			}
			
			
			ItemStack item = new ItemStack(material, 1);
			ItemMeta meta = item.getItemMeta();
			
			if (error_material) {
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_report_error"), PersistentDataType.INTEGER, 1);
			}
			
			
			
			
            
			// Titles longer than 25 characters are replaced by a red warning and flagged with
			// hiddenData_report_error = 1, the same flag used for material errors.
			if (length_title > 25) {
				reason_title = ChatColor.RED + "Titre trop long (max 25 caracs)";
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_report_error"), PersistentDataType.INTEGER, 1);
			}
			if (reason_title == null) {
				reason_title =  ChatColor.RED + "ERROR";
				meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_report_error"), PersistentDataType.INTEGER, 1);
			}
			
			meta.setDisplayName(reason_title);
			
			if (reason_lore != null) {
				meta.setLore(reason_lore);
			}
			
			
			// The stored title is the one shown, so for flagged items it is the warning text
			// rather than the config title.
			meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_report_title"), PersistentDataType.STRING, reason_title);
			meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, uuid.toString());

			
			
			
			item.setItemMeta(meta);
			menu.setItem(y, item);
			
			y++;
		}
		

		
		
		
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
		ItemMeta vitreMeta = vitre.getItemMeta();
		vitreMeta.setDisplayName(" ");
		vitre.setItemMeta(vitreMeta);
		
		ItemStack barrier = new ItemStack(Material.BARRIER,1);
		ItemMeta barrierMeta = barrier.getItemMeta();
		barrierMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		barrier.setItemMeta(barrierMeta);
		

		ItemStack headplayer = new ItemStack(Material.PLAYER_HEAD, 1);
		SkullMeta metaheadplayer = (SkullMeta) headplayer.getItemMeta();
		metaheadplayer.setOwningPlayer(Bukkit.getOfflinePlayer(uuid));
		metaheadplayer.setDisplayName(Bukkit.getOfflinePlayer(uuid).getName());
		headplayer.setItemMeta(metaheadplayer);

		menu.setItem(4, headplayer);
		
		
		for (int i = 0; i<= 3; i++) {
			menu.setItem(i, vitre);
		}
		
		for (int i = 5; i <= 9; i++) {
			menu.setItem(i, vitre);
		}
		
		
		// In each size the barrier sits in the middle of the last row, at size minus 5: 22, 31, 40
		// or 49. In the 27-slot menu, the 17–21 loop covers both slot 17, the right edge of the
		// only content row, and the start of the bottom row 18–26.
		if (nbr_reason <= 7) {
			for (int i = 17; i <= 21; i++) {
				menu.setItem(i, vitre);
			}
			
			menu.setItem(22, barrier);
			
			for (int i = 23; i <= 26; i++) {
				menu.setItem(i, vitre);
			}			
		} else if (nbr_reason <= 14) {
			menu.setItem(17, vitre);
			menu.setItem(18, vitre);
			
			for (int i = 26; i <= 30; i++) {
				menu.setItem(i, vitre);
			}
			
			menu.setItem(31, barrier);
			
			for (int i = 32; i <= 35; i++) {
				menu.setItem(i, vitre);
			}	
			
		}  else if (nbr_reason <= 21) {
			menu.setItem(17, vitre);
			menu.setItem(18, vitre);
			
			menu.setItem(26, vitre);
			menu.setItem(27, vitre);
			
			for (int i = 35; i <= 39; i++) {
				menu.setItem(i, vitre);
			}
			
			menu.setItem(40, barrier);
			
			for (int i = 41; i <= 44; i++) {
				menu.setItem(i, vitre);
			}
		} else {			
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
			
			
		}
			
			
		

		
		
		
		p.openInventory(menu);
		
		
		
	}
	
	
	
	/**
	 * Shows the online players by name, one page at a time. Pages start at 0 and each holds
	 * Variables.var_SM_CMD_nb_GUI heads.
	 */
	public void openReportPlayerMenu(Player p, Integer reportcurrentPage) {
		 
		 
		 
		 // The page size comes from config. Heads start at slot 10 and use the same row skip as
		 // the other menus.
		 int PAGE_SIZE = Variables.var_SM_CMD_nb_GUI;

		    int totalHeads = 0;


		    List<String> playerNames = new ArrayList<>();
		    for (Player player : Bukkit.getOnlinePlayers()) {
		        playerNames.add(player.getName());
		    }
		    // Natural String order, so names are sorted case-sensitively. Pages are rebuilt from
		    // the current online list each time the menu opens, so page boundaries shift as
		    // players join or leave.
		    Collections.sort(playerNames);
		    

		    totalHeads = playerNames.size();


		    
		    Inventory menu = Bukkit.createInventory(new ReportManagement(), 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_player_to_report));
		    
		    ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE,1);
			ItemMeta vitreMeta = vitre.getItemMeta();
			vitreMeta.setDisplayName(" ");
			vitre.setItemMeta(vitreMeta);
			
			ItemStack barrier = new ItemStack(Material.BARRIER,1);
			ItemMeta barrierMeta = barrier.getItemMeta();
			barrierMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
			barrier.setItemMeta(barrierMeta);
			
			// Slots 45 and 53 are left out of the frame; the previous and next arrows, or panes,
			// fill them below.
			for (int i = 0; i<=9; i++) {
				menu.setItem(i, vitre);
			}
			menu.setItem(17, vitre);
			menu.setItem(18, vitre);
			menu.setItem(26, vitre);
			menu.setItem(27, vitre);
			menu.setItem(35, vitre);
			menu.setItem(36, vitre);
			menu.setItem(44, vitre);
			for (int i = 46; i<=48; i++) {
				menu.setItem(i, vitre);
			}
			
			menu.setItem(49, barrier);
			
			for (int i = 50; i<=52; i++) {
				menu.setItem(i, vitre);
			}
		    
			// For example, with PAGE_SIZE 28, page 1 and 30 players online, startIndex is 28 and
			// endIndex is min(56, 30) = 30. That gives two heads, in slots 10 and 11, no next
			// arrow because 30 is not less than 30, and a previous arrow in slot 45. A page past
			// the end gives startIndex ≥ totalHeads and an empty loop.
			int startIndex = reportcurrentPage * PAGE_SIZE;
			int endIndex = Math.min(startIndex + PAGE_SIZE, totalHeads);
			
			int y = 10;
			
			for (int i = startIndex; i < endIndex; i++) {


				// A player who left after the name list was built is found as null and skipped
				// without using a slot.
				Player player = Bukkit.getPlayerExact(playerNames.get(i));
				if (player != null) {
					if ( y == 17 || y == 26 || y == 35) {
						y++;
						y++;
					}

					ItemStack item = new ItemStack(Material.PLAYER_HEAD, 1);
					SkullMeta meta = (SkullMeta) item.getItemMeta();
					meta.setOwningPlayer(player);	
					meta.setDisplayName(player.getDisplayName());

					// Each head stores its player's UUID under hiddenData.
					meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING, player.getUniqueId().toString());

					item.setItemMeta(meta);
					menu.setItem(y, item);
					y++;
				}
			}
			
			if (endIndex < playerNames.size()) {
	            ItemStack nextItem = new ItemStack(Material.ARROW, 1);
	            ItemMeta meta = nextItem.getItemMeta();
	            meta.setDisplayName(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page));
	            nextItem.setItemMeta(meta);
	            menu.setItem(53, nextItem);
	        } else {
	        	menu.setItem(53, vitre);
	        }
	        
	        if (reportcurrentPage >= 1) {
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
		 

	/**
	 * Returns null; instances serve only as menu holders and hold no inventory.
	 */
	@Override
	public Inventory getInventory() {
		return null;
	}

	

}

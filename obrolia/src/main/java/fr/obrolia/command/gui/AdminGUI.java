package fr.obrolia.command.gui;

import fr.obrolia.command.SM_CMD;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holder of the staff report menu, so ClickInventory can recognise it by holder type;
 * getInventory returns null.
 */
public class AdminGUI implements InventoryHolder {
	/**
	 * Used as the namespace of the keys stored on pending report items.
	 */
	static Main plugin = Main.getInstance();
	
	/**
	 * Marks the report id as checked by p, then reopens the menu on the current page with the
	 * filter opt names ("check", "pending", or empty for every report).
	 */
	public static void ChangeStateReportPlayer(Player p, Integer id, String opt) {
		try {
			String query = "UPDATE player_report SET etat = ?, check_time = ?, uuid_checker = ? WHERE id = ?";
			PreparedStatement stmt = Main.connection.prepareStatement(query);
			// The state is always set to "check", whatever it was.
			stmt.setString(1, "check");
			stmt.setString(2, Main.getdate());
			stmt.setString(3, p.getUniqueId().toString());
			stmt.setInt(4, id);
			stmt.executeUpdate();
			stmt.close();
			// If no page is stored, page 1 is used. An empty opt becomes an empty filter, matching
			// the "" stored on items listed with no filter.
			afficherMenuReport(p, SM_CMD.currentPageAdmin.getOrDefault(p.getName(), 1), Optional.ofNullable(opt).filter(o -> !o.isEmpty()));
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
	}
	
	/**
	 * Shows every player's reports, newest first, 28 a page. Pages start at 1. etat, when present,
	 * keeps only the reports in that state.
	 */
	public static void afficherMenuReport(Player p, int page, Optional<String> etat) {
		int PAGE_SIZE = 28;
		// The count and the page query share this clause, so the next arrow follows the same
		// filter as the list.
		String where = etat.isPresent() ? " WHERE etat = ?" : "";
		// Any state other than "check" is titled "En cours".
		String titre = etat.isEmpty() ? "Tous" : etat.get().equals("check") ? "Clos" : "En cours";
		
		Inventory menu = Bukkit.createInventory(new AdminGUI(), 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_report_player) + titre);
		
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE, 1);
		ItemMeta vitreMeta = vitre.getItemMeta();
		vitreMeta.setDisplayName(" ");
		vitre.setItemMeta(vitreMeta);
		
		ItemStack barrier = new ItemStack(Material.BARRIER, 1);
		ItemMeta barrierMeta = barrier.getItemMeta();
		barrierMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		barrier.setItemMeta(barrierMeta);
		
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
		
		// If the count fails, rowCount stays 0 and no next arrow is shown.
		int rowCount = 0;
		try {
			PreparedStatement countStmt = Main.connection.prepareStatement("SELECT COUNT(*) FROM player_report" + where);
			if (etat.isPresent()) {
				countStmt.setString(1, etat.get());
			}
			ResultSet countRs = countStmt.executeQuery();
			if (countRs.next()) {
				rowCount = countRs.getInt(1);
			}
			countRs.close();
			countStmt.close();
			
			// id breaks ties between reports made in the same second, so newer ids come first.
			String query = "SELECT id, uuid_player, uuid_reported, creation_time, reason, etat, uuid_checker, check_time FROM player_report" + where + " ORDER BY creation_time DESC, id DESC LIMIT ?, ?";
			PreparedStatement stmt = Main.connection.prepareStatement(query);
			int n = 1;
			if (etat.isPresent()) {
				// n follows the optional filter placeholder. With a filter, offset and limit are
				// parameters 2 and 3; without one, 1 and 2.
				stmt.setString(n++, etat.get());
			}
			// Page 1 starts at offset 0 and page 3 at offset 56.
			stmt.setInt(n++, (page - 1) * PAGE_SIZE);
			stmt.setInt(n, PAGE_SIZE);
			ResultSet rs = stmt.executeQuery();
			
			// Inner slots 10-16, 19-25, 28-34 and 37-43: the border pair at each row end is skipped.
			int y = 10;
			// The LIMIT caps the loop at 28 rows, so y stays within 10 to 43.
			while (rs.next()) {
				if (y == 17 || y == 26 || y == 35) {
					y = y + 2;
				}
				// Pending reports are writable books that a click marks checked; checked ones are
				// plain books.
				boolean pending = rs.getString("etat").equalsIgnoreCase("pending");
				ItemStack item = new ItemStack(pending ? Material.WRITABLE_BOOK : Material.BOOK, 1);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.GOLD + rs.getString("reason"));
				List<String> lore = new ArrayList<>();
				lore.add("Fait par " + Bukkit.getOfflinePlayer(UUID.fromString(rs.getString("uuid_player"))).getName());
				lore.add("Contre " + Bukkit.getOfflinePlayer(UUID.fromString(rs.getString("uuid_reported"))).getName());
				lore.add("Le " + rs.getString("creation_time"));
				lore.add("");
				lore.add("Etat: " + rs.getString("etat"));
				if (!pending) {
					// Every non-pending report must have a well-formed uuid_checker.
					lore.add("Validé par: " + Bukkit.getOfflinePlayer(UUID.fromString(rs.getString("uuid_checker"))).getName() + " le " + rs.getString("check_time"));
				} else {
					// The id finds the row to update and the filter reopens the same list.
					meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER, rs.getInt("id"));
					meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "hiddenData_opt"), PersistentDataType.STRING, etat.orElse(""));
				}
				meta.setLore(lore);
				item.setItemMeta(meta);
				menu.setItem(y, item);
				y++;
			}
			rs.close();
			stmt.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
		
		// The arrow names carry no colour: ClickInventory compares them as plain text.
		if (page * PAGE_SIZE < rowCount) {
			ItemStack nextItem = new ItemStack(Material.ARROW, 1);
			ItemMeta meta = nextItem.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page));
			nextItem.setItemMeta(meta);
			menu.setItem(53, nextItem);
		} else {
			menu.setItem(53, vitre);
		}
		if (page > 1) {
			ItemStack previousItem = new ItemStack(Material.ARROW, 1);
			ItemMeta meta = previousItem.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_previous_page));
			previousItem.setItemMeta(meta);
			menu.setItem(45, previousItem);
		} else {
			menu.setItem(45, vitre);
		}
		
		// The menu opens even after an SQLException, with the border and any rows placed before
		// it.
		p.openInventory(menu);
	}
	
	@Override
	public Inventory getInventory() {
		return null;
	}
}

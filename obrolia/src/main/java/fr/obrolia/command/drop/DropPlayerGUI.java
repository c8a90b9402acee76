/*
 * Builds a paged chest menu of logged item drops for staff. openStaffDropMenu reads the table's
 * last autoincrement value from sqlite_sequence as its row total and fetches up to 28 rows for the
 * page, latest pickup time first. Each stored item becomes a display copy whose lore tells who
 * dropped and picked it up, when, and where. A purple pane border, a barrier at bottom centre and
 * arrows at the bottom corners frame the 28 item slots. On an SQLException the trace is printed
 * and no menu opens.
 */
package fr.obrolia.command.drop;

import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.io.BukkitObjectInputStream;

public class DropPlayerGUI implements InventoryHolder {
	static Main plugin = Main.getInstance();
	public static void openStaffDropMenu(Player player, Integer currentPage) {
		int PAGE_SIZE = 28;
		try {
			final String sql = "SELECT seq from sqlite_sequence WHERE name = 'log_drop_player'";
		    int rowCount = 0;
		    // seq is the highest id handed out for the table, not a count of its rows; with no
		    // entry for the table rowCount stays zero.
		    PreparedStatement countStmt = Main.connection.prepareStatement(sql);
		    ResultSet countRs = countStmt.executeQuery();
		    if (countRs.next()) {
		        rowCount = countRs.getInt("seq");
		    }
		    countStmt.close();
		    
			String query = "SELECT drop_username, drop_uuid, action, pickup_username, pickup_uuid, drop_time, pickup_time, world, world_x, world_y, world_z, item_data FROM log_drop_player ORDER BY pickup_time DESC LIMIT ?, 28";
			PreparedStatement stmt = Main.connection.prepareStatement(query);
			// Zero-based page offset for the LIMIT clause: page 2 skips the first 56 rows.
			stmt.setInt(1, (currentPage * PAGE_SIZE));
			ResultSet rs = stmt.executeQuery();
			
			// The holder is a new DropPlayerGUI, so an open menu can be told apart by its holder
			// type.
			Inventory menu = Bukkit.createInventory(new DropPlayerGUI(), 6 * 9, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_drop_player));
			menu.clear();

			ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE, 1);
			ItemMeta vitreMeta = vitre.getItemMeta();
			vitreMeta.setDisplayName(" ");
			vitre.setItemMeta(vitreMeta);
			ItemStack barrier = new ItemStack(Material.BARRIER, 1);
			ItemMeta barrierMeta = barrier.getItemMeta();
			barrierMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
			barrier.setItemMeta(barrierMeta);
			
			// The top row plus slot 9 and the edge slots 17 to 44 form the border, leaving the
			// inner 7-by-4 block from slot 10 to 43 for items.
			for (int i = 0; i <= 9; i++) {
		        menu.setItem(i, vitre);
		    }
			menu.setItem(17, vitre); //position de l'item
			menu.setItem(18, vitre); //position de l'item
		    menu.setItem(26, vitre); //position de l'item
			menu.setItem(27, vitre); //position de l'item
		    menu.setItem(35, vitre); //position de l'item
			menu.setItem(36, vitre); //position de l'item
		    menu.setItem(44, vitre); //position de l'item
		    for (int i = 46; i <= 48; i++) {
		        menu.setItem(i, vitre);
		    }
		    menu.setItem(49, barrier);
		    for (int i = 50; i <= 52; i++) {
		        menu.setItem(i, vitre);
		    }
		
			// With rowCount 60, page 0 gives endIndex 28 and page 2 gives endIndex 60; endIndex
			// below rowCount decides the next arrow.
			int startIndex = currentPage * PAGE_SIZE;
			int endIndex = Math.min(startIndex + PAGE_SIZE, rowCount);
			
			int y = 10;
			// Stops when the result set ends or i reaches endIndex; with rowCount 5 at most five
			// rows are placed.
			for (int i = 0; rs.next() && i < endIndex; i++) {			
				String itemencoded = rs.getString("item_data");
				ItemStack newItem = null;
				try {
					// item_data holds a Base64 string of a Bukkit-serialised ItemStack; if
					// decoding fails, newItem stays null and the row is left out below.
					byte[] serializeObject = Base64.getDecoder().decode(itemencoded);
					ByteArrayInputStream in=new ByteArrayInputStream(serializeObject);
					BukkitObjectInputStream is=new BukkitObjectInputStream(in);
					newItem = (ItemStack) is.readObject();
				} catch(IOException | ClassNotFoundException | IllegalArgumentException edx) {
					System.out.println(edx);
		        }
				// A row whose item could not be read is skipped without using a slot, so the next
				// item takes its place.
				if (newItem == null) {
					continue;
				}
				String nplayer = null;
			
				// Pickup fields are null for an item not yet picked up; nplayer then stays null
				// and the picked-by lines are left out.
				if (rs.getString("pickup_uuid") != null) {
					UUID pickUuid = UUID.fromString(rs.getString("pickup_uuid"));
					// getPlayer gives null while that player is offline, so the stored name is
					// used then and the current name otherwise; the drop name below works the same
					// way.
					Player pickPlayer = Bukkit.getOfflinePlayer(pickUuid).getPlayer();
					if (pickPlayer == null) {
						nplayer = rs.getString("pickup_username");
					} else {
						nplayer = pickPlayer.getName();
					}
				}

				UUID dropUuid = UUID.fromString(rs.getString("drop_uuid"));
				Player dropPlayer = Bukkit.getOfflinePlayer(dropUuid).getPlayer();
				String dropUsername;
				if (dropPlayer == null) {
					dropUsername = rs.getString("drop_username");
				} else {
					dropUsername = dropPlayer.getName();
				}
				String dropdate = rs.getString("drop_time");
				String pickdate = rs.getString("pickup_time");
				String world = rs.getString("world");
				String worldx = rs.getString("world_x");
				String worldy = rs.getString("world_y");
				String worldz = rs.getString("world_z");
				// Steps over the two border slots at each row edge: after 16 comes 19, after 25
				// comes 28, after 34 comes 37.
				if ((y == 17) || (y == 26) || (y == 35)) {
					y = y + 2;
				}
				// The shown item is a fresh stack of the same type, amount and durability; only
				// the display name and the built lore are carried over.
				menu.setItem(y, new ItemStack(newItem.getType(), newItem.getAmount(), newItem.getDurability()));
				ItemMeta nameMeta = menu.getItem(y).getItemMeta();
				nameMeta.setDisplayName(newItem.getItemMeta().getDisplayName());
				List<String> nameLore;
				if (!newItem.getItemMeta().hasLore()) {
					nameLore = new ArrayList<String>();
				} else {
					// Existing lore is kept, and a ---- line separates it from the added lines.
					nameLore = newItem.getItemMeta().getLore();
					nameLore.add("----");
				}
				

				if (newItem.getItemMeta().hasEnchants()) {
					for (Enchantment enchantment : newItem.getEnchantments().keySet()) {
						String ench = String.valueOf(enchantment.getKey());
						ench = ench.replace("minecraft:", "");
						// A key such as minecraft:sharpness at level 5 becomes a gray "Sharpness"
						// followed by a gold 5.
						nameLore.add(ChatColor.GRAY + ench.substring(0,1).toUpperCase() + ench.substring(1) + " " + ChatColor.GOLD + (newItem.getEnchantments().get(enchantment)));
					}
					nameLore.add("----");
				}
				nameLore.add(ChatColor.GOLD + "Dropped by : " + ChatColor.DARK_GRAY + dropUsername);
				nameLore.add(ChatColor.GOLD + "Dropped date : " + ChatColor.DARK_GRAY + dropdate);
				if (nplayer != null) {
					nameLore.add(ChatColor.GOLD + "Picked by : " + ChatColor.DARK_GRAY + nplayer);
					nameLore.add(ChatColor.GOLD + "Picked date : " + ChatColor.DARK_GRAY + pickdate);
				}
				nameLore.add(ChatColor.GOLD + "World : " + ChatColor.DARK_GRAY + world + ChatColor.GOLD + " X: " + ChatColor.DARK_GRAY + worldx + ChatColor.GOLD + " Y: " + ChatColor.DARK_GRAY + worldy + ChatColor.GOLD + " Z: " + ChatColor.DARK_GRAY + worldz);
				nameMeta.setLore(nameLore);
						
				if (newItem.getItemMeta().hasEnchants()) {
					nameMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				}
				menu.getItem(y).setItemMeta(nameMeta);
				if (newItem.getItemMeta().hasEnchants()) {
					menu.getItem(y).addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				}
				y++;
			}

			// Slot 53 gets the next arrow only when rows remain past endIndex, and slot 45 gets
			// the previous arrow from page 1 on; otherwise each gets a pane.
			if (endIndex < rowCount) {
				ItemStack nextItem = new ItemStack(Material.ARROW, 1);
				ItemMeta meta = nextItem.getItemMeta();
				meta.setDisplayName(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page));
				nextItem.setItemMeta(meta);
				menu.setItem(53, nextItem);
			} else {
				menu.setItem(53, vitre);
			}

			if (currentPage >= 1) {
				ItemStack previousItem = new ItemStack(Material.ARROW, 1);
				ItemMeta meta = previousItem.getItemMeta();
				meta.setDisplayName(ChatColor.GRAY + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_previous_page));
				previousItem.setItemMeta(meta);
				menu.setItem(45, previousItem);
			} else {
				menu.setItem(45, vitre);
			}

			player.openInventory(menu);
			rs.close();
			stmt.close();
		} catch (SQLException ev) {
			ev.printStackTrace();
		}
	}
	@Override
	public Inventory getInventory() {
		return null;
	}
	
		
       
	
}

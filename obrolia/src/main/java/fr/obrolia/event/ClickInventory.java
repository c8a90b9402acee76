/*
 * Routes inventory clicks for the plugin's staff, drop, game-rule and report menus. It tells menus
 * apart first by the holder of the top inventory and then by the view title. Clicks outside an
 * inventory or on empty slots are ignored. In a recognised menu the click is cancelled so items
 * stay put, and the clicked item's material, display name and persistent data decide what happens
 * next. Buttons read a player UUID string or a record id stored under plugin-namespaced keys and
 * pass it to ListPlayerGUI, ReportManagement, AdminGUI, GameRuleGUI or DropPlayerGUI, which open
 * the next menu or change a state. Page numbers live in static maps on SM_CMD and Report_CMD keyed
 * by the clicker's name, so this class moves the page and then reopens the menu with the stored
 * value.
 */
package fr.obrolia.event;

import fr.obrolia.command.Report_CMD;
import fr.obrolia.command.SM_CMD;
import fr.obrolia.command.drop.DropPlayerGUI;
import fr.obrolia.command.gui.AdminGUI;
import fr.obrolia.command.gui.GameRuleGUI;
import fr.obrolia.command.gui.ListPlayerGUI;
import fr.obrolia.command.report.ReportManagement;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Bukkit listener whose only handler is onInventoryClick. The ListPlayerGUI and ReportManagement
 * given to the constructor are the objects it calls to open player, chat-control and report menus
 * and to change report or bad-word states.
 */
public class ClickInventory implements Listener {
	/**
	 * Namespace for every NamespacedKey read below. A key only finds data that the menu builders
	 * wrote under this same plugin and key name, such as "hiddenData", "hiddenData_id" or "count".
	 */
	Main plugin = Main.getInstance();
	private ListPlayerGUI listPlayerGUI;
	private ReportManagement reportManagement;

	/**
	 * Stores the two menu objects used by the handler. Neither one is checked for null here.
	 */
	public ClickInventory(ListPlayerGUI listPlayerGUI, ReportManagement reportManagement) {
		this.listPlayerGUI = listPlayerGUI;
		this.reportManagement = reportManagement;
	}

	/**
	 * The holder checks run in a fixed chain, and each matched holder branch ends the method, so
	 * only one menu's logic runs per click. Within a holder, titles are tested with startsWith or
	 * equals in the written order. A title that begins with an earlier-tested prefix is therefore
	 * handled by that earlier branch.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Inventory clickedInventory = event.getClickedInventory();

		// There is no clicked inventory when the click lands outside every inventory of the view.
		if (clickedInventory == null) {
			return;
		}

		ItemStack clickedItem = event.getCurrentItem();

		// Empty slots return here before any holder check, so none of the cancellations below
		// apply to them.
		if (clickedItem == null || clickedItem.getType() == Material.AIR) {
			return;
		}

		// Holders are read from the top inventory. Clicks in the player's own lower inventory
		// while a menu is open are therefore cancelled too, and their items go through the same
		// button matching.
		if (event.getView().getTopInventory().getHolder() instanceof DropPlayerGUI) {
			event.setCancelled(true);
			// Only the drop menu whose title matches (ignoring case, after '&' colour codes are
			// translated) gets button handling. Any other view held by DropPlayerGUI stays
			// cancelled with no action.
			if (event.getView().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_drop_player))) {
				event.setCancelled(true);
				// A button is recognised by its material plus its exact display name after
				// colour-code translation. The builder must name it from the same Variables
				// string, or the click falls through and does nothing.
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.getWhoClicked().closeInventory();
				} else if (clickedItem.getType() == Material.ARROW
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page))) {
					// The drop and player-list arrows are matched with a green (next) or gray
					// (previous) colour prefix before the translated text. The report-admin arrows
					// further down carry no such prefix.
					event.setCancelled(true);
					// The page number is kept on SM_CMD for each staff member. The menu is
					// reopened with the already-changed value.
					SM_CMD.currentPageDrop.merge(event.getWhoClicked().getName(), 1, Integer::sum);
					// Map.merge starts an absent name at the delta. A first next click stores 1
					// and a second stores 2, and a previous click after that stores 1 again.
					DropPlayerGUI.openStaffDropMenu((Player) event.getWhoClicked(), SM_CMD.currentPageDrop.get(event.getWhoClicked().getName()));
				} else if (clickedItem.getType() == Material.ARROW
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.GRAY + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_previous_page))) {
					event.setCancelled(true);
					// Subtracts one from the stored page. If the clicker has no entry yet, -1 is
					// stored and passed on.
					SM_CMD.currentPageDrop.merge(event.getWhoClicked().getName(), -1, Integer::sum);
					DropPlayerGUI.openStaffDropMenu((Player) event.getWhoClicked(), SM_CMD.currentPageDrop.get(event.getWhoClicked().getName()));
				}
			}
			// Ends the method so no later holder check sees a drop-menu click.
			return;
		}

		if (event.getView().getTopInventory().getHolder() instanceof GameRuleGUI) {
			event.setCancelled(true);
			// The click is cancelled before delegating, so GameRuleGUI only decides what the
			// clicked item means and never needs to block the move itself.
			GameRuleGUI.clickGameRuleMenu((Player) event.getWhoClicked(), clickedItem);
			return;
		}

		if (event.getView().getTopInventory().getHolder() instanceof AdminGUI) {
			event.setCancelled(true);

			// Only the report list title, matched by prefix, gets button handling. Other views
			// held by AdminGUI fall to the return below with the click cancelled.
			if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_report_player))) {
				event.setCancelled(true);
				// The title ends with the filter's name, so the arrows reopen the same filter.
				String titre = event.getView().getTitle();
				// A title ending in "Clos" gives Optional.of("check"), one ending in "En cours"
				// gives "pending", and any other title gives an empty Optional. That value is
				// passed to afficherMenuReport unchanged, so paging keeps the current filter.
				Optional<String> etat = titre.endsWith("Clos") ? Optional.of("check") : titre.endsWith("En cours") ? Optional.of("pending") : Optional.empty();
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.getWhoClicked().closeInventory();
				} else if (clickedItem.getType() == Material.ARROW
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page))) {
					event.setCancelled(true);
					// This counter is SM_CMD.currentPageAdmin, separate from the drop and
					// player-list counters. One staff member can therefore stand on different
					// pages in each menu.
					SM_CMD.currentPageAdmin.merge(event.getWhoClicked().getName(), 1, Integer::sum);
					AdminGUI.afficherMenuReport((Player) event.getWhoClicked(), SM_CMD.currentPageAdmin.get(event.getWhoClicked().getName()), etat);
				} else if (clickedItem.getType() == Material.ARROW
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_previous_page))) {
					event.setCancelled(true);
					SM_CMD.currentPageAdmin.merge(event.getWhoClicked().getName(), -1, Integer::sum);
					AdminGUI.afficherMenuReport((Player) event.getWhoClicked(), SM_CMD.currentPageAdmin.get(event.getWhoClicked().getName()), etat);
				} else if (clickedItem.getType() == Material.WRITABLE_BOOK) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					// A report book acts only if it carries an integer "hiddenData_id". Its
					// "hiddenData_opt" text is stripped of colour codes before being passed on as
					// the option.
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER)) {
						Integer hiddenID = dataContainer.get(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER);
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData_opt"),
								PersistentDataType.STRING);
						String hiddenopt = ChatColor.stripColor(hiddenData);
						// The menu is closed before the state change, so whatever
						// ChangeStateReportPlayer shows or sends reaches a player with no menu
						// open.
						event.getWhoClicked().closeInventory();
						AdminGUI.ChangeStateReportPlayer((Player) event.getWhoClicked(), hiddenID, hiddenopt);
					}
				}
				return;
			}
			return;
		}

		if (event.getView().getTopInventory().getHolder() instanceof ListPlayerGUI) {
			event.setCancelled(true);
			if (event.getInventory().getType() == InventoryType.PLAYER) {
				event.setCancelled(true);
			}
			// Reports of one player: the back barrier returns to that player's menu, and a book
			// changes the state of the report whose id it carries.
			if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_report_of))) {
				event.setCancelled(true);
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					// The target player's UUID string is stored on the back button itself. No
					// per-viewer state is needed to know which player menu to reopen.
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else if (clickedItem.getType() == Material.WRITABLE_BOOK) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER)) {
						Integer hiddenID = dataContainer.get(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER);
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						event.getWhoClicked().closeInventory();
						// The arguments go as player, UUID string, id.
						// AdminGUI.ChangeStateReportPlayer above takes the id before an option
						// string instead.
						reportManagement.ChangeStateReportPlayer((Player) event.getWhoClicked(), hiddenuuid, hiddenID);
					}
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_chatcontrol_of))) {
				event.setCancelled(true);
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else if (clickedItem.getType() == Material.PAPER) {
					event.setCancelled(true);
					Map<Enchantment, Integer> enchantments = clickedItem.getEnchantments();
					// Only enchanted paper acts. Plain paper in this menu stays cancelled with no
					// action.
					if (!enchantments.isEmpty()) {
						ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
						PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
						if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_id"),
								PersistentDataType.INTEGER)) {
							Integer hiddenid = dataContainer.get(new NamespacedKey(plugin, "hiddenData_id"),
									PersistentDataType.INTEGER);
							String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
									PersistentDataType.STRING);
							String hiddenuuid = ChatColor.stripColor(hiddenData);
							event.getWhoClicked().closeInventory();
							// The record id goes before the UUID here, the reverse of the
							// report-state calls.
							listPlayerGUI.ChangeStateBadWordsPlayer((Player) event.getWhoClicked(), hiddenid,
									hiddenuuid);
						}
					}
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_inv_killer))) {
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openKillPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else {
					event.setCancelled(true);
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_inv_death_player))) {
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openDeathPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else {
					event.setCancelled(true);
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_inv_of))) {
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else {
					event.setCancelled(true);
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_death_of))) {
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else if (clickedItem.getType() == Material.PAPER) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER)) {
						Integer id_killer = dataContainer.get(new NamespacedKey(plugin, "hiddenData_id"),
								PersistentDataType.INTEGER);
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openDeathPlayerInventaireMenu((Player) event.getWhoClicked(), id_killer,
								hiddenuuid);
					}
				} else {
					event.setCancelled(true);
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_kill_of))) {
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);

					}
				} else if (clickedItem.getType() == Material.PAPER) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER)) {
						Integer id_killer = dataContainer.get(new NamespacedKey(plugin, "hiddenData_id"),
								PersistentDataType.INTEGER);
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openKillerPlayerInventaireMenu((Player) event.getWhoClicked(), id_killer,
								hiddenuuid);
					}
				} else {
					event.setCancelled(true);
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_data_of))) {
				event.setCancelled(true);

				// The clock paper is display only, and its click is simply cancelled.
				if (clickedItem.getType() == Material.PAPER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_clock_title))) {
					event.setCancelled(true);
				}

				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.setCancelled(true);
					// Back returns to the main player list at the clicker's page held in
					// SM_CMD.currentPage.
					listPlayerGUI.openMainMenu((Player) event.getWhoClicked(), SM_CMD.currentPage.getOrDefault(event.getWhoClicked().getName(), 0));
				} else if (clickedItem.getType() == Material.OAK_SIGN
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_sign_title))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					// Counter buttons open their list only when the stored "count" is above zero.
					// A count of 0, or a missing count key, leaves the click cancelled and the
					// menu unchanged.
					if (dataContainer.has(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER)) {
						Integer hiddenCount = dataContainer.get(new NamespacedKey(plugin, "count"),
								PersistentDataType.INTEGER);

						if (hiddenCount > 0) {
							if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
								String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
										PersistentDataType.STRING);
								String hiddenuuid = ChatColor.stripColor(hiddenData);
								listPlayerGUI.openBadWordsmenu((Player) event.getWhoClicked(), hiddenuuid);
							}
						}
					}
				} else if (clickedItem.getType() == Material.WRITABLE_BOOK
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_writable_book_title))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER)) {
						Integer hiddenCount = dataContainer.get(new NamespacedKey(plugin, "count"),
								PersistentDataType.INTEGER);

						if (hiddenCount > 0) {
							if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
								String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
										PersistentDataType.STRING);
								String hiddenuuid = ChatColor.stripColor(hiddenData);
								// The report list is opened through ReportManagement, while the
								// bad-word, kill and death lists come from ListPlayerGUI.
								reportManagement.openAllReportPlayermenu((Player) event.getWhoClicked(), hiddenuuid);
							}
						}
					}
				} else if (clickedItem.getType() == Material.DIAMOND_SWORD
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_sword_title))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER)) {
						Integer hiddenCount = dataContainer.get(new NamespacedKey(plugin, "count"),
								PersistentDataType.INTEGER);

						if (hiddenCount > 0) {
							if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
								String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
										PersistentDataType.STRING);
								String hiddenuuid = ChatColor.stripColor(hiddenData);
								listPlayerGUI.openKillPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
							}
						}
					}
				} else if (clickedItem.getType() == Material.TOTEM_OF_UNDYING
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_totem_title))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					if (dataContainer.has(new NamespacedKey(plugin, "count"), PersistentDataType.INTEGER)) {
						Integer hiddenCount = dataContainer.get(new NamespacedKey(plugin, "count"),
								PersistentDataType.INTEGER);

						if (hiddenCount > 0) {
							if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
								String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
										PersistentDataType.STRING);
								String hiddenuuid = ChatColor.stripColor(hiddenData);
								listPlayerGUI.openDeathPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
							}
						}
					}
				} else if (clickedItem.getType() == Material.CHEST
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_DATA_PLAYER_chest_title))) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					// The chest button has no count check: the inventory view opens whenever a
					// UUID is stored.
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openInventoryPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else if (clickedItem.getType() == Material.PLAYER_HEAD) {
					// Clicking a head named after the clicker does nothing, so a player can't
					// teleport to their own listed location.
					if (event.getWhoClicked().getName().equals(clickedItem.getItemMeta().getDisplayName())) {
						event.setCancelled(true);
						return;
					}

					// The spectator-mode flag is read from obrolia_player.yml on every click, so
					// edits to the file apply without a reload. If the player has no entry,
					// getBoolean returns false.
					File sm_player = new File(Main.getconf(plugin), "/obrolia_player.yml");
					YamlConfiguration config_sm_player = YamlConfiguration.loadConfiguration(sm_player);
					// The flag is read at "players.<clicker UUID>.specmode". Only a true value
					// changes the clicker's game mode.
					boolean sptp = config_sm_player.getBoolean("players." + event.getWhoClicked().getUniqueId() + ".specmode");
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					if (itemMeta.hasLore()) {
						// Teleport to the location written in the head's lore
						List<String> lore = itemMeta.getLore();
						String world = null, co_x = null, co_y = null, co_z = null;
						// Each lore line is read as "label: value", keeping the trimmed text
						// between the first and second colon. For example, "Loc X: 12.5" gives
						// "12.5" and then 12.5 after parsing. The lore must hold all four labels
						// for the values below to be filled.
						for (String line : lore) {
							if (line.contains("World"))
								world = line.split(":")[1].trim();
							if (line.contains("Loc X"))
								co_x = line.split(":")[1].trim();
							if (line.contains("Loc Y"))
								co_y = line.split(":")[1].trim();
							if (line.contains("Loc Z"))
								co_z = line.split(":")[1].trim();
						}
						World tp_world = Bukkit.getWorld(world);
						double tp_x = Double.parseDouble(co_x);
						double tp_y = Double.parseDouble(co_y);
						double tp_z = Double.parseDouble(co_z);

						// The menu is closed before any game-mode change or teleport.
						event.getWhoClicked().closeInventory();

						Location location = new Location(tp_world, tp_x, tp_y, tp_z);
						// Spectator mode is set before the teleport. When the flag is false, the
						// clicker keeps their current game mode.
						if (sptp) {
							event.getWhoClicked().setGameMode(GameMode.SPECTATOR);
						}
						event.getWhoClicked().teleport(location);
					}
				}
				// Whatever branch ran above, the click in the data menu ends cancelled.
				event.setCancelled(true);
			} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_player_list))) {
				// Glass panes are filler in the player list: the click is cancelled and nothing
				// else happens.
				if (clickedItem.getType() == Material.PURPLE_STAINED_GLASS_PANE) {
					event.setCancelled(true);
					return;
				}
				if (clickedItem.getType() == Material.BARRIER
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.setCancelled(true);
					event.getWhoClicked().closeInventory();
				} else if (clickedItem.getType() == Material.ARROW
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page))) {
					event.setCancelled(true);
					// Only the clicker's page counter moves.
					SM_CMD.currentPage.merge(event.getWhoClicked().getName(), 1, Integer::sum);
					listPlayerGUI.openMainMenu((Player) event.getWhoClicked(), SM_CMD.currentPage.get(event.getWhoClicked().getName()));
				} else if (clickedItem.getType() == Material.ARROW
						&& clickedItem.getItemMeta().getDisplayName().equals(ChatColor.GRAY + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_previous_page))) {
					event.setCancelled(true);
					SM_CMD.currentPage.merge(event.getWhoClicked().getName(), -1, Integer::sum);
					listPlayerGUI.openMainMenu((Player) event.getWhoClicked(), SM_CMD.currentPage.get(event.getWhoClicked().getName()));
				} else if (clickedItem.getType() == Material.PLAYER_HEAD) {
					event.setCancelled(true);
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}

				} else {
					event.setCancelled(true);
				}
			}
			return;
		}
		// Menus held by ReportManagement are the ones players use to file reports, plus a report
		// view that mirrors the staff one. The cancel here covers every branch below, including
		// those that never cancel again.
		if (event.getView().getTopInventory().getHolder() instanceof ReportManagement) {
			event.setCancelled(true);
			if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_report_of))) {
				event.setCancelled(true);
				if (clickedItem.getType() == Material.BARRIER && clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else if (clickedItem.getType() == Material.WRITABLE_BOOK) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER)) {
						Integer hiddenID = dataContainer.get(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER);
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						event.getWhoClicked().closeInventory();
						reportManagement.ChangeStateReportPlayer((Player) event.getWhoClicked(), hiddenuuid, hiddenID);
					}
				}
			} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_player_to_report))) {
				// Filler panes just return, with the click already cancelled above.
				if (clickedItem.getType() == Material.PURPLE_STAINED_GLASS_PANE) {
					return;
				} else if (clickedItem.getType() == Material.BARRIER && clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					event.getWhoClicked().closeInventory();
				} else if (clickedItem.getType() == Material.ARROW && clickedItem.getItemMeta().getDisplayName().equals(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_next_page))) {
					// Report_CMD.reportcurrentPage is separate from SM_CMD's counters. An absent
					// name becomes 1 on next and -1 on previous.
					Report_CMD.reportcurrentPage.merge(event.getWhoClicked().getName(), 1, Integer::sum);
					// The report page counter is kept on Report_CMD for each player using the
					// report menu.
					reportManagement.openReportPlayerMenu((Player) event.getWhoClicked(), Report_CMD.reportcurrentPage.get(event.getWhoClicked().getName()));
				} else if (clickedItem.getType() == Material.ARROW && clickedItem.getItemMeta().getDisplayName().equals(ChatColor.GRAY + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_previous_page))) {
					Report_CMD.reportcurrentPage.merge(event.getWhoClicked().getName(), -1, Integer::sum);
					reportManagement.openReportPlayerMenu((Player) event.getWhoClicked(), Report_CMD.reportcurrentPage.get(event.getWhoClicked().getName()));
				} else if (clickedItem.getType() == Material.PLAYER_HEAD) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						// A head carrying the clicker's own UUID is refused: the menu closes and
						// the self-report message is sent in place of the reason menu.
						if (Objects.equals(event.getWhoClicked().getUniqueId().toString(), hiddenuuid)) {
							event.getWhoClicked().closeInventory();

							event.getWhoClicked().sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_AUTO_REPORT));
						} else {
							// The reason menu receives the target's UUID, which its items carry
							// forward as "hiddenData" for the final step.
							reportManagement.openReportReasonMenu((Player) event.getWhoClicked(), hiddenuuid);
						}

					}
				}
			} else if (event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_reason_report))) {
				if (clickedItem.getType() == Material.BARRIER && clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					// Back from the reason menu reopens the player list at the clicker's report page.
					reportManagement.openReportPlayerMenu((Player) event.getWhoClicked(), Report_CMD.reportcurrentPage.getOrDefault(event.getWhoClicked().getName(), 0));
					return;
				} else if (clickedItem.getType() == Material.PURPLE_STAINED_GLASS_PANE) {
					return;
				} else {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();

					// An item flagged with "hiddenData_report_error" is checked before
					// "hiddenData". Such an item only closes the menu and sends the error message,
					// and never files a report.
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_report_error"), PersistentDataType.INTEGER)) {
						event.getWhoClicked().closeInventory();

						event.getWhoClicked().sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_ITEM_ERROR));
						return;
					} else if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"),PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);


						// The reason title is taken from the clicked item and stripped of colour
						// codes. setReporttoPlayer therefore receives plain text along with the
						// reporter and the target UUID.
						String hiddenReportTitle = dataContainer.get(new NamespacedKey(plugin, "hiddenData_report_title"),
								PersistentDataType.STRING);
						String reportTitle = ChatColor.stripColor(hiddenReportTitle);
						reportManagement.setReporttoPlayer((Player) event.getWhoClicked(), hiddenuuid, reportTitle);
					}
				}
			} else if (event.getView().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gui_report_of))) {
				event.getWhoClicked().sendMessage("no");
				if (clickedItem.getType() == Material.BARRIER && clickedItem.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return))) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING)) {
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"),
								PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						listPlayerGUI.openPlayerMenu((Player) event.getWhoClicked(), hiddenuuid);
					}
				} else if (clickedItem.getType() == Material.WRITTEN_BOOK) {
					ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
					PersistentDataContainer dataContainer = itemMeta.getPersistentDataContainer();
					if (dataContainer.has(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER)) {
						Integer hiddenID = dataContainer.get(new NamespacedKey(plugin, "hiddenData_id"), PersistentDataType.INTEGER);
						String hiddenData = dataContainer.get(new NamespacedKey(plugin, "hiddenData"), PersistentDataType.STRING);
						String hiddenuuid = ChatColor.stripColor(hiddenData);
						event.getWhoClicked().closeInventory();
						reportManagement.ChangeStateReportPlayer((Player) event.getWhoClicked(), hiddenuuid, hiddenID);
					}
				}
				return;
			}

		}

	}
}

package fr.obrolia.command.gui;

import fr.obrolia.plugin.CustomObject;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Holder of the game rule menus, so ClickInventory recognises them by holder type. Rules are read
 * and changed in the first world, the one Main.Init_Gamerule_List reads. Every button that acts
 * on a rule carries the rule name under "gamerule"; the lower/raise buttons also carry their step
 * under "gamerule_step".
 */
public class GameRuleGUI implements InventoryHolder {

	// MENU LISTE DES GAMERULES ------------------------------------------------------------
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void openGameRuleMenu(Player p) {
		World world = Bukkit.getWorlds().get(0);
		Inventory menu = Bukkit.createInventory(new GameRuleGUI(), 54, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gamerule));

		// Top and bottom rows are glass; the entries fill the slots from 9 at their own index.
		ItemStack vitre = vitre();
		for (int i = 0; i <= 8; i++) {
			menu.setItem(i, vitre);
		}
		for (int i = 45; i <= 53; i++) {
			menu.setItem(i, vitre);
		}
		// This Retour carries no rule name, so a click on it closes the menu.
		menu.setItem(49, barrier(null));

		for (CustomObject entry : Variables.gamerule_list) {
			// Every entry name must be a valid game rule name, since the rule's type is read at
			// once.
			GameRule rule = GameRule.getByName(entry.getName());
			// The entry's status is "true"/"false"; a rule holding a number shows its value.
			String status = rule.getType() == Boolean.class ? entry.getStatus() : String.valueOf(world.getGameRuleValue(rule));
			ItemStack item = new ItemStack(entry.getMaterial(), 1);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', entry.getDisplayName()));
			List<String> lore = new ArrayList<>();
			lore.add(ChatColor.GRAY + status);
			meta.setLore(lore);
			meta.getPersistentDataContainer().set(new NamespacedKey(Main.getInstance(), "gamerule"), PersistentDataType.STRING, entry.getName());
			item.setItemMeta(meta);
			// getIndex must lie between 9 and 44; other slots would replace a glass pane or the
			// Retour button.
			menu.setItem(entry.getIndex(), item);
		}
		p.openInventory(menu);
	}

	// MENU VALEUR D'UNE GAMERULE (nombre) -------------------------------------------------
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void openGameRuleValueMenu(Player p, String name) {
		// Only rules holding an Integer belong here, because a step click casts the value to
		// Integer.
		GameRule rule = GameRule.getByName(name);
		Object value = Bukkit.getWorlds().get(0).getGameRuleValue(rule);
		Inventory menu = Bukkit.createInventory(new GameRuleGUI(), 27, ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_TITLE_gamerule_statechange) + name);

		ItemStack vitre = vitre();
		// Fills every slot first; slots 10, 11, 13, 15, 16 and 22 are replaced below.
		for (int i = 0; i < 27; i++) {
			menu.setItem(i, vitre);
		}

		// The rule and its value, with the entry's icon and name
		for (CustomObject entry : Variables.gamerule_list) {
			if (entry.getName().equals(name)) {
				ItemStack item = new ItemStack(entry.getMaterial(), 1);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', entry.getDisplayName()));
				List<String> lore = new ArrayList<>();
				lore.add(ChatColor.GRAY + String.valueOf(value));
				meta.setLore(lore);
				item.setItemMeta(meta);
				menu.setItem(13, item);
			}
		}

		menu.setItem(10, step(name, -10));
		menu.setItem(11, step(name, -1));
		menu.setItem(15, step(name, 1));
		menu.setItem(16, step(name, 10));
		// This Retour carries the rule name, so a click on it goes back to the rule list.
		menu.setItem(22, barrier(name));
		p.openInventory(menu);
	}

	// CLICS DANS LES MENUS ----------------------------------------------------------------
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void clickGameRuleMenu(Player p, ItemStack clickedItem) {
		// clickedItem must have item meta, since its data container is read straight away.
		Main plugin = Main.getInstance();
		PersistentDataContainer dataContainer = clickedItem.getItemMeta().getPersistentDataContainer();
		// Items without a rule name are glass, the shown value, or the list's Retour. Only that
		// Retour, a barrier, closes the menu.
		if (!dataContainer.has(new NamespacedKey(plugin, "gamerule"), PersistentDataType.STRING)) {
			if (clickedItem.getType() == Material.BARRIER) {
				p.closeInventory();
			}
			return;
		}
		String name = dataContainer.get(new NamespacedKey(plugin, "gamerule"), PersistentDataType.STRING);
		// Checked before the step key because the value menu's Retour also carries the rule name.
		if (clickedItem.getType() == Material.BARRIER) {
			openGameRuleMenu(p);
			return;
		}
		GameRule rule = GameRule.getByName(name);
		World world = Bukkit.getWorlds().get(0);

		// Only the arrow buttons carry a step. For example, a value of 3 with a step of 10 gives
		// 13.
		if (dataContainer.has(new NamespacedKey(plugin, "gamerule_step"), PersistentDataType.INTEGER)) {
			int value = (Integer) world.getGameRuleValue(rule) + dataContainer.get(new NamespacedKey(plugin, "gamerule_step"), PersistentDataType.INTEGER);
			world.setGameRule(rule, value);
			sendStateChange(p, name, String.valueOf(value));
			openGameRuleValueMenu(p, name);
		} else if (rule.getType() == Boolean.class) {
			// A null value counts as false, so the first toggle sets true.
			boolean value = !Boolean.TRUE.equals(world.getGameRuleValue(rule));
			world.setGameRule(rule, value);
			// Keeps the entry's status in step with the world, because the list shows the entry's
			// status.
			for (CustomObject entry : Variables.gamerule_list) {
				if (entry.getName().equals(name)) {
					entry.setStatus(String.valueOf(value));
				}
			}
			sendStateChange(p, name, String.valueOf(value));
			openGameRuleMenu(p);
		} else {
			// A rule holding a number, clicked in the list, opens its value menu.
			openGameRuleValueMenu(p, name);
		}
	}

	private static void sendStateChange(Player p, String name, String value) {
		// Both placeholders are replaced before the & colour codes are translated.
		p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_GameRule_statechange.replace("%gamerule%", name).replace("%value%", value)));
	}

	// UTILE -------------------------------------------------------------------------------
	private static ItemStack vitre() {
		ItemStack vitre = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE, 1);
		ItemMeta meta = vitre.getItemMeta();
		meta.setDisplayName(" ");
		vitre.setItemMeta(meta);
		return vitre;
	}

	private static ItemStack barrier(String name) {
		ItemStack barrier = new ItemStack(Material.BARRIER, 1);
		ItemMeta meta = barrier.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_GUI_return));
		if (name != null) {
			meta.getPersistentDataContainer().set(new NamespacedKey(Main.getInstance(), "gamerule"), PersistentDataType.STRING, name);
		}
		barrier.setItemMeta(meta);
		return barrier;
	}

	private static ItemStack step(String name, int step) {
		ItemStack arrow = new ItemStack(Material.ARROW, 1);
		ItemMeta meta = arrow.getItemMeta();
		// Positive steps get a green "+"; negative ones already carry their minus sign and are
		// red.
		meta.setDisplayName((step > 0 ? ChatColor.GREEN + "+" : ChatColor.RED + "") + step);
		meta.getPersistentDataContainer().set(new NamespacedKey(Main.getInstance(), "gamerule"), PersistentDataType.STRING, name);
		meta.getPersistentDataContainer().set(new NamespacedKey(Main.getInstance(), "gamerule_step"), PersistentDataType.INTEGER, step);
		arrow.setItemMeta(meta);
		return arrow;
	}

	// InventoryHolder -------------------------------
	@Override
	public Inventory getInventory() {
		// This class serves only as the holder type of its menus, so no inventory is returned.
		return null;
	}
}

/*
 * Handles the report command and its tab completion. With no arguments a player gets the report
 * player menu. One argument is looked up as a player name; if the name is known and is not the
 * sender, the report reason menu opens for that player's UUID. A first argument of player or p
 * opens the player menu for those with obrolia.player or op. ReportManagement builds every menu,
 * and the page comes from reportcurrentPage, which is reset to zero before anything else.
 */
package fr.obrolia.command;

import fr.obrolia.command.report.ReportManagement;
import fr.obrolia.plugin.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

//    /report for report a player

public class Report_CMD implements TabCompleter, CommandExecutor {

	/**
	 * The report menu page of each sender, by name; each command call resets the sender's to the
	 * first page.
	 */
	public static Map<String, Integer> reportcurrentPage = new HashMap<>();

	/**
	 * Set once by the constructor and used for every menu this command opens.
	 */
	private ReportManagement reportManagement;

	public Report_CMD(ReportManagement reportManagement) {
		this.reportManagement = reportManagement;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Runs before the Player check, so non-player senders also get an entry while the command
		// does nothing else for them.
		reportcurrentPage.put(sender.getName(), 0);
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (args.length == 0) {
				reportManagement.openReportPlayerMenu(player, reportcurrentPage.get(player.getName()));
				return true;
			}

			if (args.length == 1) {
				String playerName = args[0];
				OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);
				if (offlinePlayer != null) {
					// Names that never joined this server, and are not on it now, count as not
					// found.
					if (offlinePlayer.hasPlayedBefore() || offlinePlayer.isOnline()) {
						UUID playerUUID = offlinePlayer.getUniqueId();
						if (playerUUID != null) {
							// Compared by reference with the sender; a match gets the self-report
							// message instead of a menu.
							if (offlinePlayer == player) {
								player.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_AUTO_REPORT));
								return true;
							} else {
								reportManagement.openReportReasonMenu(player, playerUUID.toString());
								return true;
							}
						} else {
							player.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_NO_PLAYER_FOUND));
							return true;
						}
					} else {
						player.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_NO_PLAYER_FOUND));
						return true;
					}
				} else {
					player.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_Report_CMD_NO_PLAYER_FOUND));
					return true;
				}
			}

			// Reached only with two or more arguments, since the cases for none and one return
			// above; so "/report player" alone is a lookup for a player named player, while
			// "/report p x" opens the menu.
			if (args[0].equalsIgnoreCase("player") || args[0].equalsIgnoreCase("p")) {
				if (player.hasPermission("obrolia.player") || player.isOp()) {
					reportManagement.openReportPlayerMenu(player, reportcurrentPage.get(player.getName()));
					return true;
				} else {
					player.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
					return true;
				}
			}
		}
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String string, String[] args) {
		// Suggests the names of players online at that moment.
		if (args.length == 1) {
			List<String> arguments = new ArrayList<>();
			for (Player player: Bukkit.getOnlinePlayers()) {
				arguments.add(player.getName());
			}
			return arguments;
		}
		// A list holding one empty string offers nothing, where returning null would let Bukkit
		// suggest player names.
		if (args.length > 1) {
			List<String> arguments = new ArrayList<>();
			arguments.add("");
			return arguments;
		}
		return null;
	}

}

/*
 * Handles a player joining the server: it records the join in the database, seeds per-player
 * counter and first-join rows, and tags the player with first and last connection metadata. It
 * then runs optional steps switched on by Variables flags. onPlayerJoin does its SQL steps in a
 * fixed order through the shared Main.connection, then ends by scheduling displayAutomatedRules
 * and creating the coins entry through Coins. displayAutomatedRules reads auto_rules.txt and sends
 * each line with placeholders filled from the player, the clock and getPlayerCount. SQL and IO
 * errors are printed and do not stop the later steps.
 */
package fr.obrolia.event;

import fr.obrolia.command.DiscordWebHook;
import fr.obrolia.plugin.Coins;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Permissions;
import fr.obrolia.plugin.Variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * Bukkit calls onPlayerJoin only once an instance is registered as a listener; the join event runs
 * on the main server thread, so the database calls below hold that thread until they return.
 */
public class PlayerLogin implements Listener {
    /**
     * Taken once when the listener is built, so Main.getInstance() must already return the plugin;
     * it owns the metadata values and the scheduled rules task.
     */
    Main plugin = Main.getInstance();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();
        // Read once so the connection row, every seeded row and the last_connexion metadata all
        // carry the same timestamp.
        String datenow = Main.getdate();

        // add a row in player_data_mc TABLE for connect time
        try {
            // Inserted on every join with no prior check, so this table gains one row per
            // connection, not one per player.
            String query3 = "INSERT INTO player_data_mc(uuid, username, connect_time) VALUES (?, ?, ?)";
            PreparedStatement stm2 = Main.connection.prepareStatement(query3);
            stm2.setString(1, uuid.toString());
            stm2.setString(2, player.getName());
            stm2.setString(3, datenow);
            stm2.executeUpdate();
            stm2.close();
        } catch (SQLException ev) {
            ev.printStackTrace();
        }

        // Check if player is already, if not, add it
        try {
            // COUNT(*) always yields one row, even for an unknown UUID, so rs.next() succeeds and
            // the count alone decides; a count of 0 leads to a new row with time_played 0. Each
            // table has its own try block, so an SQL error on one table does not skip the others.
            String query = "SELECT COUNT(*) FROM player_time_played WHERE uuid = ?";
            PreparedStatement stm = Main.connection.prepareStatement(query);
            stm.setString(1, uuid.toString());
            ResultSet rs = stm.executeQuery();
            if (rs.next() && rs.getInt(1) > 0) {
                // Player exist
            } else {
                // Player not exist
                String query3 = "INSERT INTO player_time_played(uuid, time_played, update_time) VALUES (?, 0, ?)";
                PreparedStatement stm2 = Main.connection.prepareStatement(query3);
                stm2.setString(1, uuid.toString());
                stm2.setString(2, datenow);
                stm2.executeUpdate();
                stm2.close();
            }
            rs.close();
            stm.close();
        } catch (SQLException ev) {
            ev.printStackTrace();
        }

        // Check if player is already, if not, add it
        try {
            // Same check-then-insert for kills: a new UUID starts at count_kill 0, and a later
            // join finds that row and inserts nothing.
            String query = "SELECT COUNT(*) FROM player_kill_count WHERE uuid = ?";
            PreparedStatement stm = Main.connection.prepareStatement(query);
            stm.setString(1, uuid.toString());
            ResultSet rs = stm.executeQuery();
            if (rs.next() && rs.getInt(1) > 0) {
                // Player exist
            } else {
                // Player not exist
                String query3 = "INSERT INTO player_kill_count(uuid, count_kill, update_time) VALUES (?, 0, ?)";
                PreparedStatement stm2 = Main.connection.prepareStatement(query3);
                stm2.setString(1, uuid.toString());
                stm2.setString(2, datenow);
                stm2.executeUpdate();
                stm2.close();
            }
            rs.close();
            stm.close();
        } catch (SQLException ev) {
            ev.printStackTrace();
        }

        // Check if player is already, if not, add it
        try {
            // Death counter, seeded at count_death 0 for a UUID with no row yet.
            String query = "SELECT COUNT(*) FROM player_death_count WHERE uuid = ?";
            PreparedStatement stm = Main.connection.prepareStatement(query);
            stm.setString(1, uuid.toString());
            ResultSet rs = stm.executeQuery();
            if (rs.next() && rs.getInt(1) > 0) {
                // Player exist
            } else {
                // Player not exist
                String query3 = "INSERT INTO player_death_count(uuid, count_death, update_time) VALUES (?, 0, ?)";
                PreparedStatement stm2 = Main.connection.prepareStatement(query3);
                stm2.setString(1, uuid.toString());
                stm2.setString(2, datenow);
                stm2.executeUpdate();
                stm2.close();
            }
            rs.close();
            stm.close();
        } catch (SQLException ev) {
            ev.printStackTrace();
        }

        // Check if player is already, if not, add it
        try {
            // Report counter, seeded at count_report 0 for a UUID with no row yet.
            String query = "SELECT COUNT(*) FROM player_report_count WHERE uuid = ?";
            PreparedStatement stm = Main.connection.prepareStatement(query);
            stm.setString(1, uuid.toString());
            ResultSet rs = stm.executeQuery();
            if (rs.next() && rs.getInt(1) > 0) {
                // Player exist
            } else {
                // Player not exist
                String query3 = "INSERT INTO player_report_count(uuid, count_report, update_time) VALUES (?, 0, ?)";
                PreparedStatement stm2 = Main.connection.prepareStatement(query3);
                stm2.setString(1, uuid.toString());
                stm2.setString(2, datenow);
                stm2.executeUpdate();
                stm2.close();
            }
            rs.close();
            stm.close();
        } catch (SQLException ev) {
            ev.printStackTrace();
        }

        // set and update the first connexion date
        String first_time_played = null;
        // first_time_played stays null if any statement here throws, and that null is then stored
        // as the first_connexion metadata.
        try {
            // Selecting first_time_join beside COUNT(*) lets one query both test for the row and
            // return the stored date. When the count is 0, the current time is inserted and used,
            // so on a first join first_connexion and last_connexion are equal.
            String query = "SELECT COUNT(*), first_time_join FROM first_time_played WHERE uuid = ?";
            PreparedStatement stm = Main.connection.prepareStatement(query);
            stm.setString(1, uuid.toString());
            ResultSet rs = stm.executeQuery();
            if (rs.next() && rs.getInt(1) > 0) {
                // The player already has a recorded first login time
                first_time_played = rs.getString("first_time_join");
            } else {
                // If it is the first connection, store the current time
                String query3 = "INSERT INTO first_time_played(uuid, first_time_join) VALUES (?, ?)";
                PreparedStatement stm2 = Main.connection.prepareStatement(query3);
                stm2.setString(1, uuid.toString());
                stm2.setString(2, datenow);
                stm2.executeUpdate();
                stm2.close();
                // Also assign the current time
                first_time_played = datenow;
            }
            rs.close();
            stm.close();
        } catch (SQLException ev) {
            ev.printStackTrace();
        }

        // store in metadata the player's last and first logins
        player.setMetadata("first_connexion", new FixedMetadataValue(plugin, first_time_played));
        player.setMetadata("last_connexion", new FixedMetadataValue(plugin, datenow));

        // sent msg error if exconfig exist (old ObroLia version)
        if (Variables.var_SM_exconfigfile && player.hasPermission(Permissions.perms_SM_Admin)) {
            player.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.RED + "Warning: An old version of the config file is present in the plugin folder (ex_config.yml) ! Please remember to retrieve your old data and delete it.");
        }

        // webhook
        if (Variables.var_WebHook_Active && Variables.var_WebHook_options_PlayerJoin) {
            try {
                // An IOException from the webhook is only printed; the version check, rules and
                // coins steps still run.
                DiscordWebHook.sendwebhookalert("join", player, "nothing");
            } catch (IOException exx) {
                exx.printStackTrace();
            }
        }

        // check version
        if (Variables.check_version_active
             && Variables.check_version_old 
             && (player.hasPermission(Permissions.perms_SM_Admin) || player.isOp())) {
            // SEND MESSAGE
            player.sendMessage(ChatColor.GOLD
                    + "-----------------------------------------------");
            // Sent only to players with the admin permission or operator status, and only when
            // both version flags are true; '&' codes in the configured text become chat colours.
            player.sendMessage(ChatColor.LIGHT_PURPLE
                    + "[ObroLia] "
                    + ChatColor.translateAlternateColorCodes('&',
                            Variables.var_SM_MSG_new_update_plugin));
            player.sendMessage(ChatColor.LIGHT_PURPLE
                    + "[ObroLia] "
                    + ChatColor.GRAY
                    + "https://www.spigotmc.org/resources/obrolia.108806/");
            player.sendMessage(ChatColor.GOLD
                    + "-----------------------------------------------");
        }

        // AUTO RULES
        if (Variables.var_SM_AutoRule_active) {
            Integer time = Variables.var_SM_AutoRule_timer;
            // Converts the configured delay from seconds to server ticks at 20 ticks per second,
            // e.g. 10 becomes 200.
            long timer = time * 20L;
            // The rules are sent once, after the delay, on the main server thread; the lambda
            // keeps a reference to this player object.
            plugin.getServer().getScheduler().runTaskLater(plugin,
                    () -> displayAutomatedRules(player), timer);
        }

        // COINS
        if (Variables.COINS_enable) {
            // Creates the player's coins.yml entry with the start balance only when none exists,
            // so returning players keep their balance.
            Coins.NewPlayerCoinsValue(player);
        }

    }

    // AUTOMATED RULES SYSTEM
    public void displayAutomatedRules(Player player) {
        // Without auto_rules.txt in the plugin data folder, nothing is sent.
        File file = new File(plugin.getDataFolder(), "auto_rules.txt");
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                // Expects the form year-month-day hour:minute:second: the string is split on a
                // space, then the date on '-' and the time on ':'. A string with fewer parts
                // throws ArrayIndexOutOfBoundsException, which the IOException handler does not
                // catch.
                String now_date = Main.getdate();

                // analyse
                String[] parts = now_date.split(" ");

                // day
                String now_fday = parts[0];
                String[] parts_day = now_fday.split("-");
                String now_year = parts_day[0];
                String now_month = parts_day[1];
                String now_day = parts_day[2];

                // hour
                String now_fhour = parts[1];
                String[] parts_hour = now_fhour.split(":");
                String now_hour = parts_hour[0];
                String now_minutes = parts_hour[1];
                String now_secondes = parts_hour[2];

                // tags
                String player_get_name = player.getName();
                String player_get_gamemode = player.getGameMode().toString();
                String player_get_world = player.getWorld().getName();
                // Counted when the rules are shown, after the delay rather than at join time, and
                // excluding players flagged as NPC.
                String how_many_player = Integer.toString(getPlayerCount());

                String line;
                while ((line = reader.readLine()) != null) {
                    // Colour codes are translated before the placeholders are replaced, so an '&'
                    // inside a player or world name stays literal. Replacement is case-sensitive:
                    // %M% is the month and %m% the minutes. For example, the line '%player% is in
                    // %world%' for a player standing in world 'lobby' shows the player's name
                    // followed by 'is in lobby'.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', line)
                            .replace("%player%", player_get_name)
                            .replace("%gamemode%", player_get_gamemode)
                            .replace("%full_date%", now_date)
                            .replace("%world%", player_get_world)
                            .replace("%number_of_player%", how_many_player)
                            .replace("%Y%", now_year)
                            .replace("%M%", now_month)
                            .replace("%D%", now_day)
                            .replace("%H%", now_hour)
                            .replace("%m%", now_minutes)
                            .replace("%S%", now_secondes));
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts online players that lack the NPC metadata key, e.g. five online with two flagged
     * gives 3; the value stored under that key is not checked.
     */
    private static int getPlayerCount() {
        Server server = Bukkit.getServer();
        int playerCount = 0;
        for (Player player : server.getOnlinePlayers()) {
            // players flagged as NPC are not counted
            if (!player.hasMetadata("NPC")) {
                playerCount++;
            }
        }
        return playerCount;
    }

}

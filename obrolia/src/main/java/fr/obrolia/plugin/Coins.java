/*
 * Keeps each player's coin balance in coins.yml under the key '<uuid>.coins'. Every method reloads
 * the file on each call, so it sees what is currently on disk and holds no state of its own.
 * NewPlayerCoinsValue, called on join, writes the start balance only for a UUID not yet present.
 * The three readers differ on an unknown UUID: CoinsofPlayer returns "Data Coins Error",
 * getCoinsPlayer returns null and getCoinsPlayerInt returns 0.
 */
package fr.obrolia.plugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Coins {
    /**
     * Fetched when the class is first loaded, so Main.getInstance() must already return the plugin
     * before any Coins method is called.
     */
    private static final Main plugin = Main.getInstance();

    public static String CoinsofPlayer(String playeruuid) {
        int player_coins = 0;
        Boolean notfound = false;

        File configFile = new File(plugin.getDataFolder(), "coins.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        if (config.contains(playeruuid)) {
            player_coins = config.getInt(playeruuid + ".coins");
        } else {
            notfound = true;
        }

        if (notfound)
            return "Data Coins Error";
        if (Variables.COINS_symbol_enable) {
            // The position is matched ignoring case. If the symbol is enabled but the position is
            // neither start nor end, execution falls through to the plain number at the end, e.g.
            // 50 with position 'middle' gives "50".
            if (Variables.COINS_symbol_position.equalsIgnoreCase("start")) {

                
                return Variables.COINS_symbol_caractere + " " + player_coins;

            } else if (Variables.COINS_symbol_position.equalsIgnoreCase("end")) {
                
                return player_coins + " " + Variables.COINS_symbol_caractere;

            } 

        } else {
            return String.valueOf(player_coins);
        }
        return String.valueOf(player_coins);

    }

    public static void NewPlayerCoinsValue(Player p) {
        File configFile = new File(plugin.getDataFolder(), "coins.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        String playeruuid = p.getUniqueId().toString();

        // Only a missing UUID is written, so an existing balance, including 0, is never reset;
        // saving rewrites the whole file with the loaded contents.
        if (!config.contains(playeruuid)) {
            config.set(playeruuid + ".coins", Variables.COINS_start_balance);
            try {
                config.save(configFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCoinsPlayer(Player p) {
        File configFile = new File(plugin.getDataFolder(), "coins.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        String playeruuid = p.getUniqueId().toString();

        String pcoins;
        if (config.contains(playeruuid)) {
            // getInt yields 0 when the UUID key exists but holds no coins value.
            pcoins = String.valueOf(config.getInt(playeruuid + ".coins"));
        } else {
            pcoins = null;
        }

        return pcoins;
    }

    public static Integer getCoinsPlayerInt(Player p) {
        File configFile = new File(plugin.getDataFolder(), "coins.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        String playeruuid = p.getUniqueId().toString();

        int pcoins;
        if (config.contains(playeruuid)) {
            pcoins = config.getInt(playeruuid + ".coins");
        } else {
            pcoins = 0;
        }

        return pcoins;
    }

}

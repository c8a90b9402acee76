/*
 * Answers PlaceholderAPI requests under the "obrolia" identifier, so a placeholder such as
 * %obrolia_coins% reaches onRequest with params "coins". Kill, death, report, bad-word and
 * play-time values come from static lookups on ListPlayerGUI by the player's UUID. The connection
 * times are read from metadata on the online player, and the balance comes from Coins. Each
 * request is answered on its own and no state is kept between calls.
 */
package fr.obrolia.addons;

import fr.obrolia.command.gui.ListPlayerGUI;
import fr.obrolia.plugin.Coins;
import fr.obrolia.plugin.Main;

import java.util.List;

import javax.annotation.Nonnull;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.metadata.MetadataValue;

public class ObroLiaPlaceholder extends PlaceholderExpansion {


    /**
     * Read once when the expansion object is built and used only to report the plugin's version.
     */
    Main plugin = Main.getInstance();

    @Nonnull
    @Override
    public String getIdentifier() {
        return "obrolia";
    }

    @Nonnull
    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Nonnull
    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    /**
     * No dependency is checked, so PlaceholderAPI may always register the expansion.
     */
    @Override
    public boolean canRegister() {
        return true;
    }

    /**
     * True tells PlaceholderAPI to keep this expansion registered when PlaceholderAPI itself
     * reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Nonnull
    @Override
    public String onRequest(OfflinePlayer player, @Nonnull String params) {
        // Every placeholder here is about a player, so without one there is nothing to show.
        if (player == null) {
            return "";
        }

        if(params.equals("count_kill")){
            return ListPlayerGUI.getKillPlayer(player.getUniqueId()).toString();
        }

        if(params.equals("count_death")){
           return ListPlayerGUI.getDeathPlayer(player.getUniqueId()).toString();
        }

        if(params.equals("time_played")){
            // The stored time is printed and then parsed back as a long, so it must print as a
            // plain integer; any other text makes parseLong throw out of onRequest.
            return ListPlayerGUI.formatDuration(Long.parseLong(ListPlayerGUI.getTimePlayed(player.getUniqueId()).toString()));
        }

        if(params.equals("count_report")){
            return ListPlayerGUI.getNbrReportPlayer(player.getUniqueId()).toString();
        }

        if(params.equals("count_active_report")){
           return ListPlayerGUI.getNbrReportActifPlayer(player.getUniqueId()).toString();
        }

        if(params.equals("count_bad_words")){
            return ListPlayerGUI.getNbrBadWords(player.getUniqueId()).toString();
        }

        if(params.equals("last_connexion")){
            // Metadata is only available on an online player
            if(player.isOnline() && Bukkit.getOfflinePlayer(player.getUniqueId()).getPlayer().hasMetadata("last_connexion")){
                List<MetadataValue> metaList = Bukkit.getOfflinePlayer(player.getUniqueId()).getPlayer().getMetadata("last_connexion");
                if (!metaList.isEmpty() && metaList.get(0).value() != null) {
                    return metaList.get(0).value().toString();
                }
            }
           return "NOT FOUND";
        }

        if (params.equals("first_connexion")) {
            if (player.isOnline() && Bukkit.getOfflinePlayer(player.getUniqueId()).getPlayer().hasMetadata("first_connexion")) {
                List<MetadataValue> metaList = Bukkit.getOfflinePlayer(player.getUniqueId()).getPlayer().getMetadata("first_connexion");
                if (!metaList.isEmpty() && metaList.get(0).value() != null) {
                    return metaList.get(0).value().toString();
                }
            }
            return "NOT FOUND";
        }

        if(params.equals("coins")){
            // Coins are looked up by the UUID as a string, unlike the other lookups, which take
            // the UUID itself.
            return Coins.CoinsofPlayer(player.getUniqueId().toString());
        }

        return null; // Placeholder is unknown by the Expansion
    }
}

/*
 * On quit, stamps the disconnect time on the player's newest connection row. It then adds that
 * session's length in seconds to the running total in player_time_played, and may post a leave
 * alert. The two updates must run in this order, because the second one reads the disconnect_time
 * written by the first.
 */
package fr.obrolia.event;

import fr.obrolia.command.DiscordWebHook;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLogout implements Listener {
	private Main main;
	
	public PlayerLogout(Main main) {
        this.main = main;
    }
	
	@EventHandler
	public void OnPlayerLogout(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		UUID uuid = p.getUniqueId();
		
		// Mettre à jour la date de déconnexion
		try {
	        // The subquery picks the highest id for this uuid, which is the row added at the
	        // latest join.
	        String query = "UPDATE player_data_mc SET disconnect_time = ? WHERE uuid = ? AND id = (SELECT id FROM player_data_mc WHERE uuid = ? ORDER BY id DESC LIMIT 1)";
	        PreparedStatement stm = Main.connection.prepareStatement(query);
	        stm.setString(1, Main.getdate());
	        stm.setString(2, uuid.toString());
	        stm.setString(3, uuid.toString());
	        stm.executeUpdate();
	        stm.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		// Mettre à jour le temps de jeu de joueur
		try {
		    // strftime('%s', …) turns each stored date into Unix seconds, so the difference is the
		    // session length. For example, a connect at 10:00:00 and a disconnect at 10:05:30 adds
		    // 330.
		    String query = "UPDATE player_time_played SET time_played = time_played + (SELECT strftime('%s', disconnect_time) - strftime('%s', connect_time) FROM player_data_mc WHERE uuid = ? AND id = (SELECT id FROM player_data_mc WHERE uuid = ? ORDER BY id DESC LIMIT 1)), update_time = ? WHERE uuid = ?";
		    PreparedStatement stm = Main.connection.prepareStatement(query);
		    stm.setString(1, uuid.toString());
		    stm.setString(2, uuid.toString());
		    stm.setString(3, Main.getdate());
		    stm.setString(4, uuid.toString());
		    stm.executeUpdate();
		    stm.close();
		}
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		// Leave alert, gated by two flags; an IOException is printed and not rethrown.
		if (Variables.var_WebHook_Active && Variables.var_WebHook_options_PlayerLeave) {
			try {
				DiscordWebHook.sendwebhookalert("leave", p, "nothing");
			} catch (IOException exx) {
				System.out.println(exx);
			}
		}
	}
	
	
}

/*
 * Runs each time a player joins. It logs a new connection row with the current time and makes sure
 * the player has a zero-valued row in the time-played, kill, death and report tables. It also
 * finds or records the first-join date and stores both dates as player metadata. Last, it sends a
 * join alert to the webhook when that is turned on. Every database step has its own try/catch, so
 * a failed query is printed and the later steps still run. The count rows matter because the kill,
 * death and logout listeners only run UPDATE statements, and an UPDATE with no matching uuid row
 * changes nothing.
 */
package fr.obrolia.event;

import fr.obrolia.command.DiscordWebHook;
import fr.obrolia.plugin.Main;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class PlayerLogin implements Listener {
	/**
	 * Plugin instance that owns the metadata values set on the player at the end of the join
	 * handler.
	 */
	private Main main;
	
	public PlayerLogin(Main main) {
        this.main = main;
    }
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Récupération du joueur
		Player player = e.getPlayer();
		UUID uuid = player.getUniqueId();
		
		// Récupération de l'heure t
		String datenow = Main.getdate();
		
		// Ajout d'une nouvelle entré de connexion
		try {
	        // A new row is added on every join and is never reused; the logout handler later sets
	        // disconnect_time on the newest row (highest id) for this uuid and subtracts
	        // connect_time from it.
	        String query3 = "INSERT INTO player_data_mc(uuid, username, connect_time) VALUES (?, ?, ?)";
	        PreparedStatement stm2 = Main.connection.prepareStatement(query3);
	        stm2.setString(1, uuid.toString());
	        stm2.setString(2, player.getName());
	        stm2.setString(3, datenow);      
	        stm2.executeUpdate();
	        stm2.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		// Ajout du joueur dans la BDD si non présent
		try {
	        // COUNT(*) always returns exactly one row, so rs.next() is true and the count alone
	        // decides whether the player already has a row.
	        String query = "SELECT COUNT(*) FROM player_time_played WHERE uuid = ?";
	        PreparedStatement stm = Main.connection.prepareStatement(query);
	        stm.setString(1, uuid.toString());
	        ResultSet rs = stm.executeQuery();
	        // The empty branch means an existing row is left untouched; only a player with no row
	        // gets one.
	        if (rs.next() && rs.getInt(1) > 0) {
	        } else{
	        	System.out.println("Ajout du joueur dans la table de donn\u00e9e");
	            // Starting at 0 gives the logout handler a row for `time_played = time_played +
	            // session` to update.
	            String query3 = "INSERT INTO player_time_played(uuid, time_played, update_time) VALUES (?, 0, ?)";
	            PreparedStatement stm2 = Main.connection.prepareStatement(query3);
	            stm2.setString(1, uuid.toString());
	            stm2.setString(2, datenow);
	            stm2.executeUpdate();
	            stm2.close();
	        }
	        rs.close();
	        stm.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		try {
	        String query = "SELECT COUNT(*) FROM player_kill_count WHERE uuid = ?";
	        PreparedStatement stm = Main.connection.prepareStatement(query);
	        stm.setString(1, uuid.toString());
	        ResultSet rs = stm.executeQuery();
	        if (rs.next() && rs.getInt(1) > 0) {
	        } else{
	        	System.out.println("Ajout du joueur dans la table de donn\u00e9e");
	            // The kill handler increments this row for the killer; without it, that player's
	            // kills are never counted.
	            String query3 = "INSERT INTO player_kill_count(uuid, count_kill, update_time) VALUES (?, 0, ?)";
	            PreparedStatement stm2 = Main.connection.prepareStatement(query3);
	            stm2.setString(1, uuid.toString());
	            stm2.setString(2, datenow);
	            stm2.executeUpdate();
	            stm2.close();
	        }
	        rs.close();
	        stm.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		try {
	        String query = "SELECT COUNT(*) FROM player_death_count WHERE uuid = ?";
	        PreparedStatement stm = Main.connection.prepareStatement(query);
	        stm.setString(1, uuid.toString());
	        ResultSet rs = stm.executeQuery();
	        if (rs.next() && rs.getInt(1) > 0) {
	        } else{
	            // Same pattern for the victim's death counter.
	            String query3 = "INSERT INTO player_death_count(uuid, count_death, update_time) VALUES (?, 0, ?)";
	            PreparedStatement stm2 = Main.connection.prepareStatement(query3);
	            stm2.setString(1, uuid.toString());
	            stm2.setString(2, datenow);
	            stm2.executeUpdate();
	            stm2.close();
	        }
	        rs.close();
	        stm.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		try {
	        String query = "SELECT COUNT(*) FROM player_report_count WHERE uuid = ?";
	        PreparedStatement stm = Main.connection.prepareStatement(query);
	        stm.setString(1, uuid.toString());
	        ResultSet rs = stm.executeQuery();
	        if (rs.next() && rs.getInt(1) > 0) {
	        } else{
	            // Report counter row, created with the same zero-and-timestamp pattern as the
	            // other counters.
	            String query3 = "INSERT INTO player_report_count(uuid, count_report, update_time) VALUES (?, 0, ?)";
	            PreparedStatement stm2 = Main.connection.prepareStatement(query3);
	            stm2.setString(1, uuid.toString());
	            stm2.setString(2, datenow);
	            stm2.executeUpdate();
	            stm2.close();
	        }
	        rs.close();
	        stm.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		
		// Stays null if the query below throws, and null is then what gets stored as the
		// first-connection metadata.
		String first_time_played = null;
		
		try {
	        // The count and the stored date come back in one query; the date is only read when the
	        // count shows a row exists.
	        String query = "SELECT COUNT(*), first_time_join FROM first_time_played WHERE uuid = ?";
	        PreparedStatement stm = Main.connection.prepareStatement(query);
	        stm.setString(1, uuid.toString());
	        ResultSet rs = stm.executeQuery();
	        if (rs.next() && rs.getInt(1) > 0) {
	        	first_time_played = rs.getString("first_time_join");
	        } else{
	            String query3 = "INSERT INTO first_time_played(uuid, first_time_join) VALUES (?, ?)";
	            PreparedStatement stm2 = Main.connection.prepareStatement(query3);
	            stm2.setString(1, uuid.toString());
	            stm2.setString(2, datenow);
	            stm2.executeUpdate();
	            stm2.close();
	            // On a first join the first-join date is the same timestamp as this connection.
	            first_time_played = datenow;
	        }
	        rs.close();
	        stm.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
		// Ajout des metadata
		player.setMetadata("premiere_connexion", new FixedMetadataValue(this.main, first_time_played));
		// The same timestamp written to player_data_mc is kept as the last connection date.
		player.setMetadata("last_connexion", new FixedMetadataValue(this.main, datenow));
		
		// The alert is only sent when both flags are set; an IOException is printed and does not
		// affect the join.
		if (Main.var_WebHook_Actif && Main.var_WebHook_options_PlayerJoin) {
			try {
				DiscordWebHook.sendwebhookalert("join", player, "nothing");
			} catch (IOException exx) {
				System.out.println(exx);
			}
		}
	}
	
	
	
}

/*
 * Handles each chat message in three steps. The message as typed may be forwarded to the webhook.
 * It is then checked against the configured bad-word list, and the first match is stored as a
 * pending row. Finally, emojy names can be swapped into the text other players see.
 */
package fr.obrolia.event;

import fr.obrolia.command.DiscordWebHook;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatControl implements Listener {
	private Main main;
	
	public ChatControl(Main main) {
        this.main = main;
    }
	
	@SuppressWarnings("removal")
	@EventHandler
    public void onChatPlayer(AsyncPlayerChatEvent event) {
		final Player player = event.getPlayer();
		final String message = event.getMessage();
		
		if (Variables.var_WebHook_Active && Variables.var_WebHook_options_SendMessage) {
			try {
				DiscordWebHook.sendwebhookalert("message", player, message);
			} catch (IOException e) {
				System.out.println(e);
			}
		}
		
		if (Variables.var_Report_CMD_BAD_WORDS_ACTIVE) {
			// The match is a case-insensitive substring test, so "bad" also matches "SO BAD" or
			// "badge". The break stores only the first listed word that matches.
			for (String mot : Variables.var_Report_CMD_BAD_WORDS) {
		        if (message.toLowerCase().contains(mot.toLowerCase())) {
		        	AddtoBDD(player, mot, message);
		            break;
		        }
		    }
		}
		
		// Each emojy name written between the two marks (":heart:" with "::") is replaced by its
		// value from the data folder's emojy.yml in the message the others see. The webhook and
		// the bad-word check above keep the message as typed.
		if (Variables.emojy_active) {
			// The file is read again for every message, so edits to emojy.yml apply on the next
			// message.
			YamlConfiguration emojys = YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "emojy.yml"));
			String shown = message;
			for (String name : Variables.emojy_list) {
				// With symbol "::" and name "heart", the text replaced is ":heart:"; every
				// occurrence in the message is replaced.
				shown = shown.replace(Variables.emojy_symbol.charAt(0) + name + Variables.emojy_symbol.charAt(1), emojys.getString(name));
			}
			event.setMessage(shown);
		}
	}
	
	/**
	 * Inserts one row for the flagged message with state "pending", the matched word and the full
	 * text. SQL errors are only printed, and the chat message still goes through.
	 */
	public void AddtoBDD(final Player player, String mot, String message) {
		try {
	        String query = "INSERT INTO player_bad_words(uuid_player, words, texte, creation_time, etat) VALUES (?, ?, ?, ?, ?)";
	        PreparedStatement stmt = Main.connection.prepareStatement(query);
	        stmt.setString(1, player.getUniqueId().toString());
	        stmt.setString(2, mot);
	        stmt.setString(3, message);
	        stmt.setString(4, Main.getdate());
	        stmt.setString(5, "pending");
	        stmt.executeUpdate();
	        stmt.close();
	    }
		catch(SQLException ev) {
			ev.printStackTrace();
		}
	}

}

/*
 * Posts Discord webhook alerts for chat messages, joins, leaves and kills when the webhook setting
 * is on. sendwebhookalert opens a POST connection to the configured link and fills one embed from
 * the title, description and colour templates for the given hooktype. It serialises that embed
 * with Gson as {"embeds":[embed]} and then reads the response code, logging any reply other than
 * 200 or 204. color turns each colour setting into the integer the embed needs. No state is kept
 * between calls, and every setting is read from Variables at call time.
 */
package fr.obrolia.command;

import com.google.gson.Gson;

import fr.obrolia.plugin.Variables;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Holds no fields; its work is done by the static methods.
 */
public class DiscordWebHook implements Listener {
	
	/**
	 * Only "message", "join", "leave" and "kill" build a payload; any other hooktype opens the
	 * connection and reads the response with nothing written. Does nothing unless
	 * Variables.var_WebHook_Active is set.
	 */
	public static void sendwebhookalert(String hooktype, Player p, String content) throws IOException {
		if (Variables.var_WebHook_Active) {
			String webhookUrl = Variables.var_WebHook_Link;
			// The link is read on every call, so a changed setting applies to the next alert; a
			// malformed link throws MalformedURLException, an IOException passed to the caller.
			URL url = new URL(webhookUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			// Needed before getOutputStream is called in any branch below, or the connection gives
			// no request body.
			conn.setDoOutput(true);
			
			// The footer shows the server's local time when the alert is built, as year-month-day
			// then hours:minutes:seconds on a 24-hour clock.
			LocalDateTime currentDateTime = LocalDateTime.now();
	        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	        String timestamp = currentDateTime.format(formatter);
	        if (hooktype.equals("message")) {
				Map<String, Object> embed = new HashMap<>();
				Map<String, String> footer = new HashMap<>();
			    footer.put("text", timestamp);
				// %player% is replaced before %message%, so a chat line that itself contains
				// %player% stays literal rather than becoming the sender's name.
				embed.put("title", Variables.var_SM_WEBHOOK_send_message_title.replace("%player%", p.getName()).replace("%message%", content));
				embed.put("description", Variables.var_SM_WEBHOOK_send_message_description.replace("%player%", p.getName()).replace("%message%", content));
				embed.put("color", color(Variables.var_SM_WEBHOOK_send_message_color));
				embed.put("footer", footer);

				List<Map<String, Object>> embeds = new ArrayList<>();
				embeds.add(embed);

				Map<String, Object> payload = new HashMap<>();
				payload.put("embeds", embeds);

				String jsonContent = new Gson().toJson(payload);

				// Closing the writer ends the request body; the request is completed when the
				// response code is read below.
				OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
				out.write(jsonContent);
				out.flush();
				out.close();
			} else {
				if (hooktype.equals("join")) {
					Map<String, Object> embed = new HashMap<>();
					Map<String, String> footer = new HashMap<>();
				    footer.put("text", timestamp);
					embed.put("title", Variables.var_SM_WEBHOOK_player_join_title.replace("%player%", p.getName()));
					embed.put("description", Variables.var_SM_WEBHOOK_player_join_description.replace("%player%", p.getName()));
					embed.put("color", color(Variables.var_SM_WEBHOOK_player_join_color));
					embed.put("footer", footer);
					List<Map<String, Object>> embeds = new ArrayList<>();
					embeds.add(embed);

					Map<String, Object> payload = new HashMap<>();
					payload.put("embeds", embeds);

					String jsonContent = new Gson().toJson(payload);

					OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
					out.write(jsonContent);
					out.flush();
					out.close();
				} else {
					if (hooktype.equals("leave")) {
						Map<String, Object> embed = new HashMap<>();
						Map<String, String> footer = new HashMap<>();
					    footer.put("text", timestamp);
						embed.put("title", Variables.var_SM_WEBHOOK_player_leave_title.replace("%player%", p.getName()));
						embed.put("description", Variables.var_SM_WEBHOOK_player_leave_description.replace("%player%", p.getName()));
						embed.put("color", color(Variables.var_SM_WEBHOOK_player_leave_color));
						embed.put("footer", footer);

						List<Map<String, Object>> embeds = new ArrayList<>();
						embeds.add(embed);

						Map<String, Object> payload = new HashMap<>();
						payload.put("embeds", embeds);

						String jsonContent = new Gson().toJson(payload);
						OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
						out.write(jsonContent);
						out.flush();
						out.close();
					} else {
						if (hooktype.equals("kill")) {
							Map<String, Object> embed = new HashMap<>();
							Map<String, String> footer = new HashMap<>();
						    footer.put("text", timestamp);
							// For kills, p is the victim and content is the killer's name.
							embed.put("title", Variables.var_SM_WEBHOOK_pkillp_title.replace("%player%", content).replace("%victim%", p.getName()));
							embed.put("description", Variables.var_SM_WEBHOOK_pkillp_description.replace("%player%", content).replace("%victim%", p.getName()));
							embed.put("color", color(Variables.var_SM_WEBHOOK_pkillp_color));
							embed.put("footer", footer);

							List<Map<String, Object>> embeds = new ArrayList<>();
							embeds.add(embed);

							Map<String, Object> payload = new HashMap<>();
							payload.put("embeds", embeds);

							String jsonContent = new Gson().toJson(payload);

							OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
							out.write(jsonContent);
							out.flush();
							out.close();
						}
					} 
				} 
			} 

	

			// Reading the code waits for Discord's reply; 200 and 204 both count as success, and
			// any other code is logged with its reason phrase and not retried.
			int responseCode = conn.getResponseCode();
			if (responseCode == 200 || responseCode == 204) {

			} else {
				Bukkit.getLogger().warning("Failed to send message to Discord: " + responseCode + " " + conn.getResponseMessage());
			}

			conn.disconnect();

		}

	}

	/**
	 * A colour setting such as "#00ff00" as a 24-bit RGB int. An invalid one is logged and gives
	 * null, which Gson leaves out of the embed, so the alert still goes.
	 */
	private static Integer color(String hex) {
		try {
			// Only a leading # is dropped and the rest is read as base 16: "#00ff00" gives 65280
			// and "ffffff" gives 16777215.
			return Integer.parseInt(hex.replaceFirst("^#", ""), 16);
		} catch (RuntimeException e) {
			Bukkit.getLogger().warning("Invalid webhook colour: " + hex);
			return null;
		}
	}

}

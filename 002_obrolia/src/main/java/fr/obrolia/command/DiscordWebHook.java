package fr.obrolia.command;

import com.google.gson.Gson;

import fr.obrolia.plugin.Main;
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
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class DiscordWebHook implements Listener {
	
	/**
	 * Only "message", "join", "leave" and "kill" build a payload; any other hooktype opens the
	 * connection and reads the response with nothing written. Does nothing unless
	 * Variables.var_WebHook_Active is set.
	 */
	public static void sendwebhookalert(String hooktype, Player p, String content) throws IOException {
		if (Variables.var_WebHook_Active) {
			String webhookUrl = Variables.var_WebHook_Link;
			URL url = new URL(webhookUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setDoOutput(true);
			
			Random random = new Random();
			int r = random.nextInt(256);
			int g = random.nextInt(256);
			int b = random.nextInt(256);
			// Packs three random 0-255 channels into one 24-bit RGB int, e.g. r=255, g=128, b=0
			// gives 0xFF8000 = 16744448.
			int color = (r << 16) + (g << 8) + b;
			LocalDateTime currentDateTime = LocalDateTime.now();
	        // The footer shows server local time without a zone, e.g. "2024-01-31 14:05:09" style
	        // text.
	        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	        String timestamp = currentDateTime.format(formatter);
	        // Each branch sends a single-embed payload of the form {"embeds":[{...}]}.
	        if (hooktype.equals("message")) {
				Map<String, Object> embed = new HashMap<>();
				Map<String, String> footer = new HashMap<>();
			    footer.put("text", timestamp);
				embed.put("title", "📩 New Message from : " + p.getName());
				embed.put("description", content);
				embed.put("color", color);
				embed.put("footer", footer);

				List<Map<String, Object>> embeds = new ArrayList<>();
				embeds.add(embed);

				Map<String, Object> payload = new HashMap<>();
				payload.put("embeds", embeds);

				String jsonContent = new Gson().toJson(payload);

				// The writer uses the platform default charset, so the emoji in titles depend on
				// it being able to encode them.
				OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
				out.write(jsonContent);
				out.flush();
				out.close();
			} else {
				if (hooktype.equals("join")) {
					Map<String, Object> embed = new HashMap<>();
					Map<String, String> footer = new HashMap<>();
				    footer.put("text", timestamp);
					embed.put("title", "🎉 " + p.getName() + " joined the game");
					embed.put("color", 0x00ff00);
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
						embed.put("title", "😥 " + p.getName() + " left the game");
						embed.put("color", 0xff0000);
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
							// For kills, content is the victim's name and goes into the title
							// rather than the description.
							embed.put("title", "\u2694\ufe0f " + p.getName() + " killed "+ content);
							
							embed.put("color", 0xffa500);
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

	

			// Reading the response code is what actually completes the request; both 200 and 204
			// count as success.
			int responseCode = conn.getResponseCode();
			if (responseCode == 200 || responseCode == 204) {

			} else {
				Bukkit.getLogger().warning("Failed to send message to Discord: " + responseCode + " " + conn.getResponseMessage());
			}

			conn.disconnect();

		}

	}

}

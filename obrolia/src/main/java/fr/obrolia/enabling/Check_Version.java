package fr.obrolia.enabling;

import fr.obrolia.plugin.Main;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Check_Version {

    /**
     * Reads the newest released version, as plain text, from the address in the config setting
     * check_update_url. On any failure one line is logged and null is returned, which makes
     * Main skip the version comparison.
     */
    public static String check_version() {
        String url = Main.getInstance().getConfig().getString("check_update_url");
        try (InputStream in = new URL(url).openStream()) {
            // The body is decoded as UTF-8 and trimmed, so a trailing newline in the served file
            // takes no part in the version comparison.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            Main.getInstance().getLogger().warning("Could not check for updates at " + url + " : " + e);
            return null;
        }
    }
}

package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.obrolia.plugin.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class EnableTest extends StandInTestBase {

    @Test
    void enableLeavesFilesAndTablesAndVersionIsAnswered() throws Exception {
        // Enabling creates every one of these files in the data folder.
        for (String name : List.of("config.yml", "lang/en_US.yml", "lang/fr_FR.yml", "auto_rules.txt", "emojy.yml",
                "obrolia_player.yml", "coins.yml", "database.db")) {
            assertTrue(dataFile(name).isFile(), name);
        }
        // SQLite's own internal tables are excluded, and names are sorted so the order is fixed.
        assertEquals(List.of("first_time_played", "log_drop_player", "log_kill_player", "player_bad_words",
                "player_data_mc", "player_death_count", "player_kill_count", "player_report", "player_report_count",
                "player_time_played"),
                query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' ORDER BY name"));
        // The shipped config and language files hold every key the plug-in reads.
        assertFalse(run("reload").contains("Missing"));

        String version = Bukkit.getPluginManager().getPlugin("ObroLia").getDescription().getVersion();
        assertTrue(run("op Alice", "join Alice", "Alice /obrolia version")
                .contains("[to Alice] [ObroLia] ObroLia version: " + version));
    }

    // A database file that can't be opened is logged, and the plug-in still starts.
    @Test
    void unopenableDatabaseLeavesThePluginStarting() throws Exception {
        // As on a fresh server start, no earlier connection is left.
        Main.connection.close();
        Main.connection = null;
        dataFile("database.db").delete();
        // A directory at the database path makes opening the file fail.
        dataFile("database.db").mkdir();
        // The startup message still appears after the failed open.
        assertTrue(run("reload").contains("ObroLia is Ready to Go"));
    }
}

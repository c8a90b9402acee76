/*
 * Follows a player's database rows and metadata across join, quit and rejoin, read through the
 * base class's query helper. A first join creates one first-join row, one open session and zeroed
 * counters. Quitting closes the session and adds time played. A second join adds a session but no
 * new first-join row. Also checks that a reload keeps the first-connection metadata and that timed
 * rules arrive only after their delay.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class JoinQuitTest extends StandInTestBase {

    /**
     * Returns the first metadata value Alice holds under key; it throws if she is offline or has
     * no value stored there.
     */
    private Object meta(String key) {
        return Bukkit.getPlayerExact("Alice").getMetadata(key).get(0).value();
    }

    @Test
    void joinWritesRowsAndMetadataAndQuitAddsTimePlayed() throws Exception {
        run("join Alice");
        String first = query("SELECT first_time_join FROM first_time_played").get(0);
        assertEquals(List.of(first), query("SELECT connect_time FROM player_data_mc"));
        assertNull(query("SELECT disconnect_time FROM player_data_mc").get(0));
        // The four counters come from one UNION ALL query, so time played, kills, deaths and
        // reports must all be 0, in that order.
        assertEquals(List.of("0", "0", "0", "0"), query("SELECT time_played FROM player_time_played UNION ALL SELECT count_kill FROM player_kill_count"
                + " UNION ALL SELECT count_death FROM player_death_count UNION ALL SELECT count_report FROM player_report_count"));
        assertEquals(first, meta("first_connexion"));
        assertEquals(first, meta("last_connexion"));

        // Waiting 1.5 seconds before quitting gives at least one whole second of play, which the
        // check that time_played is at least 1 relies on.
        run("wait 1.5", "quit Alice");
        assertEquals(1, query("SELECT id FROM player_data_mc WHERE disconnect_time IS NOT NULL").size());
        assertTrue(Integer.parseInt(query("SELECT time_played FROM player_time_played").get(0)) >= 1);

        run("join Alice");
        List<String> connects = query("SELECT connect_time FROM player_data_mc ORDER BY id");
        assertEquals(2, connects.size());
        assertEquals(List.of("1", "1"), query("SELECT COUNT(*) FROM first_time_played UNION ALL SELECT COUNT(*) FROM player_time_played"));
        assertEquals(first, meta("first_connexion"));
        assertEquals(connects.get(1), meta("last_connexion"));
        assertNotEquals(first, connects.get(1));
    }

    @Test
    void reloadKeepsFirstConnectionOfOnlinePlayers() throws Exception {
        run("join Alice", "reload");
        assertEquals(query("SELECT first_time_join FROM first_time_played").get(0), meta("first_connexion"));
    }

    @Test
    void rulesReachAJoiningPlayerAfterTheTimerWithTagsReplaced() throws Exception {
        configure("auto_rule.active", true, "auto_rule.timer", 1);
        // The welcome is absent from the join output and appears only once the one-second timer
        // has run during the 1.2-second wait.
        assertFalse(run("join Alice").contains("Welcome"));
        assertTrue(run("wait 1.2").contains("[to Alice] Welcome Alice! World: world, game mode: SURVIVAL, players online: 1."));
    }
}

/*
 * Resolves the plugin's PlaceholderAPI placeholders for two players after building up known data:
 * a finished session with played time, a kill, and a report from Alice against Bob. Time played
 * and first connection are read from the database, so the expected text matches exactly.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlaceholderTest extends StandInTestBase {

    @Test
    void statisticsResolveThroughTheRegisteredExpansion() throws Exception {
        // In the report menus Bob's head is at slot 11, and slot 10 of the reason menu picks the
        // first reason.
        run("join Alice", "wait 1.1", "quit Alice", "join Alice", "join Bob", "kill Alice Bob",
                "Alice /report", "click Alice 11", "click Alice 10");
        String alice = server.getPlayerExact("Alice").getUniqueId().toString();
        String bob = server.getPlayerExact("Bob").getUniqueId().toString();
        String played = query("SELECT time_played FROM player_time_played WHERE uuid = ?", alice).get(0);
        String first = query("SELECT first_time_join FROM first_time_played WHERE uuid = ?", bob).get(0);

        assertTrue(run("papi Alice %obrolia_count_kill% %obrolia_time_played% %obrolia_coins%")
                .contains("1 " + played + "sec 100 $"));
        assertTrue(run("papi Bob %obrolia_count_death% %obrolia_count_report% %obrolia_count_active_report% "
                + "%obrolia_count_bad_words% %obrolia_first_connexion%").contains("1 1 1 0 " + first));
    }
}

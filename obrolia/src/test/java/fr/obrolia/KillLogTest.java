/*
 * Checks that one player killing another writes a kill-log row with both names, the world, the
 * position and both inventories as JSON. It also checks that each kill adds one to the killer's
 * kill count and one to the victim's death count.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class KillLogTest extends StandInTestBase {

    @Test
    void killLogsBothInventoriesAndCountsKillAndDeath() throws Exception {
        run("join Alice", "join Bob", "give Alice STONE 5", "give Bob DIAMOND_SWORD 1 sharpness:2",
                "tp Bob world 10.125 70 -3.5", "kill Alice Bob");
        // Bob stands at x = 10.125 and the row holds 10.13, so the position is stored rounded to
        // two decimals; y 70 comes back as 70.0.
        assertEquals(List.of("Alice Bob world 10.13 70.0 -3.5"), query("SELECT killer_username || ' ' || player_username || ' ' || world"
                + " || ' ' || world_x || ' ' || world_y || ' ' || world_z FROM log_kill_player"));
        String killerItems = query("SELECT killer_items FROM log_kill_player").get(0);
        String playerItems = query("SELECT player_items FROM log_kill_player").get(0);
        assertTrue(killerItems.startsWith("[{\"type\":\"STONE\",\"amount\":5"), killerItems);
        assertTrue(playerItems.startsWith("[{\"type\":\"DIAMOND_SWORD\",\"amount\":1"), playerItems);
        assertTrue(playerItems.contains("{\"enchant\":\"minecraft:sharpness\",\"level\":2}"), playerItems);

        run("kill Alice Bob");
        // After two kills the first row has 2 kills and the second none, and the death counts are
        // the other way round.
        assertEquals(List.of("2", "0"), query("SELECT count_kill FROM player_kill_count ORDER BY id"));
        assertEquals(List.of("0", "2"), query("SELECT count_death FROM player_death_count ORDER BY id"));
    }
}

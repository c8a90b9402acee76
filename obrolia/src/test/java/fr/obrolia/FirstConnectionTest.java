package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class FirstConnectionTest extends StandInTestBase {

    // Heads sit in name order from slot 10; the data menu's paper (slot 16) holds the dates.
    @Test
    void dataMenuShowsTheFirstConnectionStoredAtJoin() throws Exception {
        run("op Alice", "join Alice", "Alice /obrolia menu player");
        // Read back as stored, so the menu must show this exact string rather than a reformatted
        // date.
        String first = query("SELECT first_time_join FROM first_time_played WHERE uuid = ?",
                Bukkit.getPlayer("Alice").getUniqueId().toString()).get(0);
        String menu = run("click Alice 10");
        assertTrue(menu.contains("slot 16: PAPER"));
        assertTrue(menu.contains("\"First connection: " + first + "\""), menu);
    }
}

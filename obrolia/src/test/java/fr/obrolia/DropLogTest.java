/*
 * Checks drop logging. A watched player's drop is stored with its item, a pick-up by another
 * player leaves a single row whose action reads "pick", and the staff drop menu shows the item
 * with who dropped it and who picked it. Drops by unwatched players or made while logging is off
 * write no row, and a malformed entry in the watched list doesn't stop the others.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class DropLogTest extends StandInTestBase {
    @Test
    void watchedDropAndPickupAreLogged() throws Exception {
        run("join Alice", "join Bob", "join Staff", "op Staff",
                "Staff /obrolia menu drop add Alice", "Staff /obrolia menu drop on", "give Alice DIAMOND_SWORD sharpness:3");
        // The console can't name an item.
        ItemStack sword = Bukkit.getPlayer("Alice").getInventory().getItem(0);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("Excalibur");
        sword.setItemMeta(meta);

        run("drop Alice 0", "pickup Bob");
        String menu = run("Staff /obrolia menu drop");
        // The menu decodes the stored stack, so the name and enchantment set before the drop are
        // shown.
        assertTrue(menu.contains("DIAMOND_SWORD x1 name=\"Excalibur\""), menu);
        assertTrue(menu.contains("Sharpness 3") && menu.contains("Dropped by : Alice") && menu.contains("Picked by : Bob"), menu);
        assertEquals(List.of("pick"), query("SELECT action FROM log_drop_player"));
    }

    // A malformed entry in the list is skipped; the rest of the settings still load.
    @Test
    void malformedListEntryLeavesTheOthersWatched() throws Exception {
        run("join Alice", "give Alice STONE");
        // "oops" is not a UUID, while the entry after it is Alice's.
        configure("log_drop.player_to_check", List.of("oops", Bukkit.getPlayer("Alice").getUniqueId().toString()), "log_drop.active", true);
        run("drop Alice 0");
        assertEquals(List.of("drop"), query("SELECT action FROM log_drop_player"));
    }

    @Test
    void unwatchedOrOffDropsAreNotLogged() throws Exception {
        run("join Alice", "join Bob", "join Staff", "op Staff",
                "Staff /obrolia menu drop add Alice", "Staff /obrolia menu drop on",
                "give Alice STONE", "give Alice DIRT", "give Bob STONE", "drop Bob 0");
        // After add, Alice appears in the watched list.
        assertTrue(run("Staff /obrolia menu drop list").contains(" : Alice"));
        // Logging is off, so this stone drop is not logged.
        run("Staff /obrolia menu drop off", "drop Alice 0");
        run("Staff /obrolia menu drop on", "Staff /obrolia menu drop remove " + Bukkit.getPlayer("Alice").getUniqueId());
        assertFalse(run("Staff /obrolia menu drop list").contains(" : Alice"));
        // Alice is watched no more, so dropping the dirt in slot 1 is not logged.
        run("drop Alice 1");
        // Bob was never watched, so not one of the three drops wrote a row.
        assertEquals(List.of(), query("SELECT id FROM log_drop_player"));
    }
}

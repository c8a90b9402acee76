/*
 * Drives the game-rule menu as an operator and checks a non-operator is refused. Clicking
 * keepInventory flips the world rule each time, and randomTickSpeed opens a value menu where a
 * pick sets the rule. Each step checks both the printed menu and the first world's actual rule
 * value, so the display and the world state must agree.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.junit.jupiter.api.Test;

class GameRuleMenuTest extends StandInTestBase {

    // Rules sit in name order from slot 9: keepInventory at 31, randomTickSpeed at 38.
    @Test
    void operatorFlipsKeepInventoryAndRaisesRandomTickSpeed() {
        run("op Alice", "join Alice", "join Bob");
        assertTrue(run("Alice /obrolia gamerule").contains("[Alice opens] Game Rules"));

        // The first click turns keepInventory from false to true, so the chat message and the
        // item's lore both read true.
        String on = run("click Alice 31");
        assertTrue(on.contains("[to Alice] [ObroLia] Game rule keepInventory is now true."));
        assertTrue(on.contains("slot 31: CHEST x1 name=\"Keep Inventory\" lore=[\"true\"]"));
        assertEquals(true, Bukkit.getWorlds().get(0).getGameRuleValue(GameRule.KEEP_INVENTORY));
        assertTrue(run("click Alice 31").contains("lore=[\"false\"]"));
        assertEquals(false, Bukkit.getWorlds().get(0).getGameRuleValue(GameRule.KEEP_INVENTORY));

        assertTrue(run("click Alice 38").contains("[Alice opens] Value of randomTickSpeed"));
        // Slot 15 of the value menu sets the rule to 4; the clock at slot 13 shows the new value,
        // and the world rule is then read back.
        assertTrue(run("click Alice 15").contains("slot 13: CLOCK x1 name=\"Random Tick Speed\" lore=[\"4\"]"));
        assertEquals(4, Bukkit.getWorlds().get(0).getGameRuleValue(GameRule.RANDOM_TICK_SPEED));

        assertTrue(run("Bob /obrolia gamerule").contains("[to Bob] [ObroLia] You don't have permission to do that."));
    }
}

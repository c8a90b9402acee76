/*
 * Checks each player's spectator-teleport setting. With no argument it toggles; with true or false
 * it sets the value and refuses a repeat. Any other word prints the usage, and the value is saved
 * in obrolia_player.yml. Clicking a target's head in the data menu teleports staff to the target's
 * exact location, switching them to spectator mode only when the setting is on.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class SpecTeleportTest extends StandInTestBase {

    /**
     * Reads the flag saved under players.<uuid>.specmode in the file, so what was written to disk
     * is checked; a missing key reads as false.
     */
    private boolean specmode(String name) {
        return YamlConfiguration.loadConfiguration(dataFile("obrolia_player.yml"))
                .getBoolean("players." + Bukkit.getPlayerExact(name).getUniqueId() + ".specmode");
    }

    @Test
    void settingTogglesIsSetExplicitlyAndRefusesRepeats() {
        run("op Alice", "join Alice", "join Bob");
        assertTrue(run("Alice /obrolia spec_teleport").contains("[to Alice] [ObroLia] Spectator teleport on"));
        assertTrue(specmode("Alice"));
        assertTrue(run("Alice /obrolia spec_teleport true").contains("[to Alice] [ObroLia] Spectator teleport is already on."));
        // stp is accepted as a short form of spec_teleport.
        assertTrue(run("Alice /obrolia stp false").contains("[to Alice] [ObroLia] Spectator teleport off."));
        assertEquals(false, specmode("Alice"));
        assertTrue(run("Alice /obrolia stp false").contains("[to Alice] [ObroLia] Spectator teleport is already off."));
        assertTrue(run("Alice /obrolia stp maybe").contains("[to Alice] [ObroLia] Usage: /obrolia spec_teleport [true/false]"));
        assertTrue(run("Bob /obrolia stp").contains("[to Bob] [ObroLia] You don't have permission to do that."));
    }

    // Bob's head sits at slot 11 of the player list and at slot 4 of his data menu.
    @Test
    void headInDataMenuTeleportsStaffThereInSpectatorWhenOn() {
        run("op Alice", "join Alice", "join Bob", "tp Bob nether 10.5 70 -3.25");
        run("Alice /obrolia menu player", "click Alice 11", "click Alice 4");
        Location at = Bukkit.getPlayerExact("Alice").getLocation();
        assertEquals("nether", at.getWorld().getName());
        assertEquals(10.5, at.getX(), 0.001);
        assertEquals(70, at.getY(), 0.001);
        assertEquals(-3.25, at.getZ(), 0.001);
        // With the setting off, Alice is moved but keeps survival mode.
        assertEquals(GameMode.SURVIVAL, Bukkit.getPlayerExact("Alice").getGameMode());

        // Alice is first sent back to the overworld, so finding her in the nether afterwards shows
        // that a second teleport happened.
        run("tp Alice world 0 64 0", "Alice /obrolia stp true", "Alice /obrolia menu player", "click Alice 11", "click Alice 4");
        assertEquals("nether", Bukkit.getPlayerExact("Alice").getLocation().getWorld().getName());
        assertEquals(GameMode.SPECTATOR, Bukkit.getPlayerExact("Alice").getGameMode());
    }
}

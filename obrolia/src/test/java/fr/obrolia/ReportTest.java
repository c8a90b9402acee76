/*
 * Covers /report. With a name it opens a reason menu headed by the target's head. A click files
 * the report, raises the target's count and messages the reporter, the target and holders of
 * obrolia.admin.report.receive. Without a name it lists players. Self-reports and unknown names
 * are refused. The "player" argument opens the list only with a second argument and the
 * obrolia.player permission.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ReportTest extends StandInTestBase {

    // Alice plays a second session, so her name is still found once she has left.
    @Test
    void reportByNameFilesTheReasonAndTellsEveryone() throws Exception {
        // Carol holds only the receive permission, so she should get the staff alert, while Alice,
        // the target, gets the personal notice.
        run("join Alice", "join Bob", "quit Alice", "quit Bob", "join Alice", "join Bob", "join Carol",
                "perm Carol obrolia.admin.report.receive");
        configure("report.prevent_when_reported", true);

        String menu = run("Bob /report Alice");
        assertTrue(menu.contains("[Bob opens] ") && menu.contains("slot 4: PLAYER_HEAD x1 name=\"Alice\""));
        assertTrue(menu.contains("slot 10: DIAMOND_SWORD x1 name=\"Cheating\" lore=[\"Hacked client, fly, x-ray...\"]"));
        assertTrue(menu.contains("slot 13: TNT x1 name=\"Griefing\" lore=[\"Destroying or stealing builds\"]"));

        // Slot 11 of the reason menu is Insults, next to Cheating at slot 10.
        String sent = run("click Bob 11");
        assertTrue(sent.contains("[to Bob] [ObroLia] You reported Alice for Insults."));
        assertTrue(sent.contains("[to Alice] [ObroLia] You have been reported by Bob for Insults."));
        assertTrue(sent.contains("[to Carol] [ObroLia] Bob reported Alice for Insults."));
        // The target is not also sent the staff alert.
        assertFalse(sent.contains("[to Alice] [ObroLia] Bob reported"));

        String alice = server.getPlayerExact("Alice").getUniqueId().toString();
        String bob = server.getPlayerExact("Bob").getUniqueId().toString();
        // Joining the columns into one string checks reporter, reason and pending state in a
        // single comparison.
        assertEquals(List.of(bob + " Insults pending"),
                query("SELECT uuid_player || ' ' || reason || ' ' || etat FROM player_report WHERE uuid_reported = ?", alice));
        assertEquals(List.of("1"), query("SELECT count_report FROM player_report_count WHERE uuid = ?", alice));

        // Alice, offline now, is named in the confirmation and the alert.
        String offline = run("quit Alice", "Bob /report Alice", "click Bob 10");
        assertTrue(offline.contains("[to Bob] [ObroLia] You reported Alice for Cheating."));
        assertTrue(offline.contains("[to Carol] [ObroLia] Bob reported Alice for Cheating."));
    }

    @Test
    void playerMenuAndRefusals() {
        run("op Alice", "join Alice", "join Bob", "quit Bob", "join Bob");
        String menu = run("Bob /report");
        assertTrue(menu.contains("[Bob opens] ") && menu.contains("slot 10: PLAYER_HEAD x1 name=\"Alice\"")
                && menu.contains("slot 11: PLAYER_HEAD x1 name=\"Bob\""));
        String reasons = run("click Bob 10");
        assertTrue(reasons.contains("slot 4: PLAYER_HEAD x1 name=\"Alice\"") && reasons.contains("name=\"Cheating\""));

        String self = "[to Bob] [ObroLia] You can't report yourself.";
        // Picking his own head at slot 11 and naming himself both give the same refusal.
        assertTrue(run("Bob /report", "click Bob 11").contains(self));
        assertTrue(run("Bob /report Bob").contains(self));
        assertTrue(run("Bob /report Nobody").contains("[to Bob] [ObroLia] Player not found."));
        // Carol is on her first session, and online.
        assertTrue(run("join Carol", "Bob /report Carol").contains("slot 4: PLAYER_HEAD x1 name=\"Carol\""));

        // One argument is always a name; "player" opens the menu only with a second one and obrolia.player.
        assertTrue(run("Bob /report player").contains("[to Bob] [ObroLia] Player not found."));
        // With a second argument, Bob lacks obrolia.player and is refused, while Alice, an
        // operator, gets the player list.
        assertTrue(run("Bob /report player x").contains("[to Bob] [ObroLia] You don't have permission to do that."));
        assertTrue(run("Alice /report player x").contains("slot 11: PLAYER_HEAD x1 name=\"Bob\""));
    }
}

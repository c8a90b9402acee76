/*
 * Exercises the staff player menus: a paged head list, each player's data menu, and the inventory,
 * kill, death, report and chat-control menus reached from it. Titles are matched against the
 * loaded language strings in Variables. Also checks the reply when the target has gone offline,
 * that two staff members page independently, and that clicking a pending report or chat entry
 * marks it checked in the database.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.obrolia.plugin.Variables;

import java.util.List;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

class PlayerMenuTest extends StandInTestBase {

    /** The line printed when a menu with that language title (plus the rest) opens for Alice. */
    private static String opens(String title, String rest) {
        // Titles hold & colour codes; translating then stripping them gives the plain text the
        // server prints, and the trailing newline makes the name end the line.
        return "[Alice opens] " + ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', title)) + rest + "\n";
    }

    // Heads start at slot 10; data menu: chest 14, sword 20, book 22, totem 24, sign 10, Back 31.
    @Test
    void pagedListLeadsToInventoryKillsAndDeaths() throws Exception {
        configure("gui.number_of_head_per_page", 1);
        // Alice kills Bob while Bob holds the enchanted sword and Alice the stone, so Bob's death
        // record and Alice's kill record each carry a known inventory.
        run("op Alice", "join Alice", "join Bob", "give Alice STONE 5", "give Bob DIAMOND_SWORD 1 sharpness:2", "kill Alice Bob");
        String page = run("Alice /obrolia menu player");
        assertTrue(page.contains("slot 10: PLAYER_HEAD x1 name=\"Alice\"\n") && page.contains("slot 53: ARROW x1 name=\"Next page\""), page);
        page = run("click Alice 53");
        assertTrue(page.contains("slot 10: PLAYER_HEAD x1 name=\"Bob\"\n") && page.contains("slot 45: ARROW x1 name=\"Previous page\""), page);

        assertTrue(run("click Alice 10").contains(opens(Variables.var_SM_GUI_TITLE_gui_data_of, "Bob")));
        String inv = run("click Alice 14");
        assertTrue(inv.contains(opens(Variables.var_SM_GUI_TITLE_gui_inv_of, "Bob")) && inv.contains("slot 0: DIAMOND_SWORD x1 ench={sharpness=2}"), inv);
        run("click Alice 53");
        String deaths = run("click Alice 24");
        assertTrue(deaths.contains(opens(Variables.var_SM_GUI_TITLE_gui_death_of, "Bob")) && deaths.contains("slot 10: PAPER x1 name=\"Alice\""), deaths);
        String death = run("click Alice 10");
        assertTrue(death.contains(opens(Variables.var_SM_GUI_TITLE_gui_inv_death_player, "Bob")) && death.contains("slot 0: DIAMOND_SWORD x1 ench={sharpness=2}"), death);

        // Backs out through the death inventory (49), the death list (49) and Bob's data menu
        // (31), then goes to the previous page (45), so slot 10 holds Alice's head again.
        run("click Alice 49", "click Alice 49", "click Alice 31", "click Alice 45");
        assertTrue(run("click Alice 10", "click Alice 20").contains(opens(Variables.var_SM_GUI_TITLE_gui_kill_of, "Alice")));
        String kill = run("click Alice 10");
        // Alice's kill record keeps her own inventory at that time, the five stone.
        assertTrue(kill.contains(opens(Variables.var_SM_GUI_TITLE_gui_inv_killer, "Alice")) && kill.contains("slot 0: STONE x5"), kill);
    }

    @Test
    void menusOfATargetWhoLeftAnswerThatHeIsNotOnline() {
        // Bob says a flagged word and Alice opens his data menu before he quits, so the inventory
        // button and the chat menu's slot 49 both act on a player no longer online.
        run("op Alice", "join Alice", "join Bob", "chat Bob you idiot", "Alice /obrolia menu player", "click Alice 11", "quit Bob");
        String notOnline = "[to Alice] [ObroLia] This player is not online.";
        assertTrue(run("click Alice 14").contains(notOnline));
        run("click Alice 10");
        assertTrue(run("click Alice 49").contains(notOnline));
    }

    // Each staff member keeps their own page, in the player list and in the report menu.
    @Test
    void twoPlayersPagingAtOnceEachMoveOnePage() throws Exception {
        configure("gui.number_of_head_per_page", 1);
        run("op Alice", "op Carol", "join Alice", "join Bob", "join Carol");
        // Alice goes to page two first; Carol's own next-page click must still land on page two,
        // holding Bob, which shows each viewer keeps a separate page.
        run("Alice /obrolia menu player", "Carol /obrolia menu player", "click Alice 53");
        assertTrue(run("click Carol 53").contains("slot 10: PLAYER_HEAD x1 name=\"Bob\""));
        run("Alice /report", "Carol /report", "click Alice 53");
        assertTrue(run("click Carol 53").contains("slot 10: PLAYER_HEAD x1 name=\"Bob\""));
    }

    @Test
    void clickingPendingReportAndChatEntryMarksThemChecked() throws Exception {
        // Bob's insult in chat and Alice's report on him give one pending report and one bad-words
        // entry to check.
        run("op Alice", "join Alice", "join Bob", "chat Bob you idiot", "Alice /report", "click Alice 11", "click Alice 10");
        run("Alice /obrolia menu player", "click Alice 11");
        String reports = run("click Alice 22");
        assertTrue(reports.contains(opens(Variables.var_SM_GUI_TITLE_gui_report_of, "Bob")) && reports.contains("\"Etat: pending\"]"), reports);
        // A checked report names who validated it followed by a date, while the checked chat entry
        // below ends with the name alone.
        assertTrue(run("click Alice 10").contains("\"Etat: check\", \"Validé par: Alice le "));
        assertEquals(List.of("check"), query("SELECT etat FROM player_report"));

        run("click Alice 49");
        String chat = run("click Alice 10");
        assertTrue(chat.contains(opens(Variables.var_SM_GUI_TITLE_gui_chatcontrol_of, "Bob")) && chat.contains("name=\"idiot\""), chat);
        assertTrue(run("click Alice 10").contains("\"Etat: check\", \"Validé par: Alice\""));
        assertEquals(List.of("check"), query("SELECT etat FROM player_bad_words"));
    }
}

/*
 * Drives the staff report menu with scripted joins, commands and clicks, then reads what each
 * opened menu shows. Writable books stand for pending reports and plain books for checked ones.
 * The first test files two reports, checks one with a click, then reads the filtered lists and the
 * database; the second files thirty reports and walks the page arrows of a filtered list.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class AdminReportMenuTest extends StandInTestBase {
    /**
     * The split keeps trailing empty pieces (limit -1), so "a: X b: X" split on ": X" gives three
     * pieces and a count of 2; text is read as a regular expression, and the patterns used here
     * hold no special characters.
     */
    private static int count(String out, String text) {
        return out.split(text, -1).length - 1;
    }

    @Test
    void staffListsFiltersAndChecksReports() throws Exception {
        // /report NAME only finds players who joined before.
        run("join Alice", "join Bob", "quit Alice", "quit Bob", "join Alice", "join Bob", "join Staff", "op Staff",
                "Alice /report Bob", "click Alice 10", "Bob /report Alice", "click Bob 10");

        String all = run("Staff /obrolia menu admin report");
        // Neither report is checked yet, so both show as writable books.
        assertEquals(2, count(all, ": WRITABLE_BOOK "), all);

        // The newest report (Bob's) comes first; clicking it marks it checked and reopens the menu.
        String clicked = run("click Staff 10");
        assertTrue(clicked.contains("slot 10: BOOK "), clicked);
        assertEquals(1, count(clicked, ": WRITABLE_BOOK "), clicked);
        // The update stores the clicking player's UUID and a check time, so this row is the one
        // just checked.
        assertEquals(String.valueOf(Bukkit.getPlayer("Staff").getUniqueId()),
                query("SELECT uuid_checker FROM player_report WHERE etat = 'check' AND check_time IS NOT NULL").get(0));

        String pending = run("Staff /obrolia menu admin report en_cours");
        assertEquals(1, count(pending, ": WRITABLE_BOOK "), pending);
        // ": BOOK " never matches ": WRITABLE_BOOK ", so plain and writable books are counted
        // apart.
        assertEquals(0, count(pending, ": BOOK "), pending);
        String closed = run("Staff /obrolia menu admin report clos");
        assertEquals(1, count(closed, ": BOOK "), closed);
        assertEquals(0, count(closed, ": WRITABLE_BOOK "), closed);

        // Alice is not op, so the menu does not open for her.
        assertFalse(run("Alice /obrolia menu admin report").contains("[Alice opens]"));
    }

    @Test
    void pageArrowsKeepTheFilter() {
        run("join Alice", "join Bob", "quit Alice", "quit Bob", "join Alice", "join Bob", "join Staff", "op Staff");
        for (int i = 0; i < 30; i++) {
            run("Alice /report Bob", "click Alice 10");
        }
        // One report checked leaves 29 pending: 28 on the first page of "en_cours", one on the second.
        run("Staff /obrolia menu admin report", "click Staff 10", "Staff /obrolia menu admin report en_cours");
        // Slot 53 holds the next-page arrow because 1 * 28 < 29 pending reports.
        String second = run("click Staff 53");
        assertTrue(second.contains("- En cours"), second);
        assertEquals(1, count(second, ": WRITABLE_BOOK "), second);
        // Slot 45 is the previous-page arrow, which leads back to a full first page.
        assertEquals(28, count(run("click Staff 45"), ": WRITABLE_BOOK "));
    }
}

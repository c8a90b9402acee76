/*
 * Checks tab completions for /obrolia, /report and /coins as the printed "[tab]" line. Completions
 * include subcommands filtered by the typed prefix, case-insensitive matches for on, off and true,
 * and online player names. A complete report target gets nothing more, and /coins offers an
 * operator more choices than a plain player.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TabCompletionTest extends StandInTestBase {

    /**
     * Strips surrounding whitespace, including the trailing newline, so whole lines can be
     * compared with assertEquals.
     */
    private String tab(String line) {
        return run("tab " + line).strip();
    }

    @Test
    void obroliaReportAndCoinsComplete() {
        run("op Alice", "join Alice", "join Bob");
        assertEquals("[tab] gamerule, help, menu, reload, spec_teleport, version, webhook", tab("Alice /obrolia "));
        assertEquals("[tab] version", tab("Alice /obrolia v"));
        assertEquals("[tab] admin, drop, player", tab("Alice /obrolia menu "));
        assertEquals("[tab] on, off", tab("Alice /obrolia menu drop o"));
        assertEquals("[tab] Alice, Bob", tab("Alice /obrolia menu drop add "));
        assertEquals("[tab] on, off", tab("Alice /obrolia webhook player_join_server "));
        assertEquals("[tab] on, off", tab("Alice /obrolia webhook O"));
        assertEquals("[tab] true", tab("Alice /obrolia spec_teleport T"));
        assertEquals("[tab] en_cours", tab("Alice /obrolia menu admin report e"));

        assertEquals("[tab] Alice, Bob", tab("Bob /report "));
        assertEquals("[tab]", tab("Bob /report Alice "));

        assertEquals("[tab] help, balance, give, pay, set, remove", tab("Alice /coins "));
        assertEquals("[tab] help, balance, pay", tab("Bob /coins "));
        assertEquals("[tab] [value]", tab("Alice /coins give Bob "));
    }
}

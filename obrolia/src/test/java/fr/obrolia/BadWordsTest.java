/*
 * Checks that a chat line holding a configured word is still shown, and that it is recorded once
 * in player_bad_words with the word in lower case, the full line and a pending state, while a
 * clean line records nothing.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class BadWordsTest extends StandInTestBase {

    @Test
    void chatLineWithAConfiguredWordIsRecorded() throws Exception {
        run("join Bob");
        assertTrue(run("chat Bob hello there").contains("<Bob> hello there"));
        assertTrue(run("chat Bob you are an IDIOT").contains("<Bob> you are an IDIOT"));

        String uuid = Bukkit.getPlayer("Bob").getUniqueId().toString();
        assertEquals(List.of("idiot|you are an IDIOT|pending"),
                query("SELECT words || '|' || texte || '|' || etat FROM player_bad_words WHERE uuid_player = ?", uuid));
    }
}

/*
 * Checks that a known name between colons becomes its emoji, while an unknown name and a bare word
 * stay as typed, and that turning emojy.active off leaves chat untouched.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EmojiChatTest extends StandInTestBase {

    @Test
    void emojisAreReplacedOnlyBetweenMarksAndWhileActive() throws Exception {
        run("join Alice");
        assertTrue(run("chat Alice I :heart: this :nope: heart").contains("<Alice> I ❤ this :nope: heart"));

        configure("emojy.active", false);
        assertTrue(run("chat Alice I :heart: this").contains("<Alice> I :heart: this"));
    }
}

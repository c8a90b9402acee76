/*
 * Checks which language file a reload uses. The configured fr_FR file is used when it exists and
 * parses. en_US is used, with a console notice, when the configured file is absent (de_DE) or its
 * YAML is broken. The reply to /obrolia reload serves as the probe, since its text differs by
 * language.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class LanguageTest extends StandInTestBase {

    /**
     * Changes only the language key of the data folder's config.yml, then reloads through Alice's
     * command so the output holds both console notices and her reply; Alice must already be an
     * operator and online.
     */
    private String reloadIn(String language) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        config.set("language", language);
        config.save(dataFile("config.yml"));
        return run("Alice /obrolia reload");
    }

    @Test
    void configuredLanguageIsUsedAndEnglishStandsInForAMissingOrBrokenFile() throws Exception {
        run("op Alice", "join Alice");
        String french = reloadIn("fr_FR");
        assertTrue(french.contains("[to Alice] [ObroLia] Configuration d'ObroLia rechargée."));
        assertFalse(french.contains("Missing"));

        String missing = reloadIn("de_DE");
        assertTrue(missing.contains("No language found, default used en_US"));
        assertTrue(missing.contains("[to Alice] [ObroLia] ObroLia configuration reloaded."));

        Files.writeString(dataFile("lang/fr_FR.yml").toPath(), "ObroLia_Command: [broken\n");
        String broken = reloadIn("fr_FR");
        assertTrue(broken.contains("Error lang file is corrupted, default used en_US"));
        assertTrue(broken.contains("[to Alice] [ObroLia] ObroLia configuration reloaded."));
    }
}

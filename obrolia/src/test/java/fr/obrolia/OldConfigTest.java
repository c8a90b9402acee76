/*
 * Checks how a config.yml older than the minimum version is handled on reload. It is moved to
 * ex_config.yml, and the bundled config.yml is written in its place byte for byte. Operators
 * joining afterwards are warned; other players are not. A second test shows versions are compared
 * number by number, so 1.10.0 counts as newer than 1.3.9.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class OldConfigTest extends StandInTestBase {

    @Test
    void configWithoutVersionIsMovedAsideReplacedAndAdminsAreWarned() throws Exception {
        // This config has no version_config key at all, which counts as an old version.
        Files.writeString(dataFile("config.yml").toPath(), "language: en_US\nwebhook:\n  active: true\n");
        assertTrue(run("reload").contains("Old version of the 'config.yml' file"));

        assertTrue(Files.readString(dataFile("ex_config.yml").toPath()).contains("active: true"));
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
                Files.readAllBytes(dataFile("config.yml").toPath()));

        String warning = "[ObroLia] Warning: An old version of the config file is present in the plugin folder (ex_config.yml)";
        assertTrue(run("op Alice", "join Alice").contains("[to Alice] " + warning));
        assertFalse(run("join Bob").contains(warning));
    }

    @Test
    void configVersionIsComparedPartByPartWithTheMinimum() throws Exception {
        Files.writeString(dataFile("config.yml").toPath(), "version_config: '1.3.9'\n");
        assertTrue(run("reload").contains("Old version of the 'config.yml' file"));
        Files.writeString(dataFile("config.yml").toPath(), "version_config: '1.10.0'\n");
        assertFalse(run("reload").contains("Old version of the 'config.yml' file"));
    }
}

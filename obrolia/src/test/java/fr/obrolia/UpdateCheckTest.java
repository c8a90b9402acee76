/*
 * Serves a version number from a local WebStandIn and points check_update_url at its port. An
 * operator joining is told of a newer version when 1.5.0 is served but not when 1.4.0 is. With
 * both servers stopped, the reload reports the failure, and a later join shows neither a notice
 * nor a severe log line.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.WebStandIn;

class UpdateCheckTest extends StandInTestBase {

    @Test
    void operatorIsToldOfANewerVersionAndNothingWhenTheAddressIsDown() throws Exception {
        WebStandIn web = new WebStandIn(0, "1.5.0");
        configure("check_update", true, "check_update_url", "http://127.0.0.1:" + web.port() + "/");
        assertTrue(run("op Alice", "join Alice").contains("[to Alice] [ObroLia] A new version of ObroLia is available!"));

        WebStandIn same = new WebStandIn(0, "1.4.0");
        configure("check_update_url", "http://127.0.0.1:" + same.port() + "/");
        // Alice leaves before rejoining so the check runs again on the new join.
        run("quit Alice");
        assertFalse(run("join Alice").contains("new version"));

        web.stop();
        same.stop();
        run("quit Alice");
        assertTrue(run("reload").contains("Could not check for updates"));
        String join = run("join Alice");
        assertFalse(join.contains("new version"));
        assertFalse(join.contains("SEVERE"));
    }
}

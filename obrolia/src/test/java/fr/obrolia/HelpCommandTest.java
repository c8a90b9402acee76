/*
 * Checks /obrolia help for an operator and a plain player. The full listing has both the commands
 * and the permissions sections, and the "commands" and "perms" arguments each print only their own
 * section. A player without admin rights sees only entries he may use, and is refused /obrolia
 * version.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HelpCommandTest extends StandInTestBase {

    @Test
    void helpListsWhatEachPlayerMayUseAndOthersAreRefused() {
        run("op Alice", "join Alice", "join Bob");
        // The reload line is kept in one string so the same exact text is matched in both the full
        // listing and the commands-only output.
        String reloadLine = "[to Alice] [ObroLia] /obrolia reload : Permet de racharger la configuration du plugin";
        String help = run("Alice /obrolia help");
        assertTrue(help.contains("[to Alice] [ObroLia] Les commandes :"));
        assertTrue(help.contains(reloadLine));
        assertTrue(help.contains("[to Alice] [ObroLia] obrolia.admin.report.receive : "));

        String commands = run("Alice /obrolia help commands");
        assertTrue(commands.contains(reloadLine));
        assertFalse(commands.contains("Les Permissions"));
        String perms = run("Alice /obrolia help perms");
        assertTrue(perms.contains("[to Alice] [ObroLia] Les Permissions :"));
        assertFalse(perms.contains("Les commandes"));

        String bob = run("Bob /obrolia help");
        assertTrue(bob.contains("[to Bob] [ObroLia] /report {joueur} : "));
        assertTrue(bob.contains("[to Bob] [ObroLia] obrolia.help : "));
        assertFalse(bob.contains("reload"));
        assertTrue(run("Bob /obrolia version").contains("[to Bob] [ObroLia] You don't have permission to do that."));
    }
}

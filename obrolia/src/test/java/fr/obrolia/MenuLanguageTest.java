/*
 * Walks the staff menus in French with one head per page, from the player list through Bob's data,
 * inventory and death menus and back. Each click checks both the title of the menu that opens and
 * one item label from the French file, so navigation must still reach the right menu with
 * translated text.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MenuLanguageTest extends StandInTestBase {

    // In French: list, next, previous, next, Bob's head, his inventory and back, his deaths and back, back to the list.
    @Test
    void menusFollowTheLanguageAndEveryButtonStillWorks() throws Exception {
        // Alice kills Bob before the reload, so Bob has one death to show in his data menu and one
        // entry, named after Alice, in his death list.
        run("op Alice", "join Alice", "join Bob", "kill Alice Bob");
        configure("gui.number_of_head_per_page", 1, "language", "fr_FR");
        String[][] steps = {
            {"Alice /obrolia menu player", "[Alice opens] Liste des Joueurs", "slot 53: ARROW x1 name=\"Page suivante\""},
            {"click Alice 53", "[Alice opens] Liste des Joueurs", "slot 45: ARROW x1 name=\"Page précédente\""},
            {"click Alice 45", "[Alice opens] Liste des Joueurs", "slot 10: PLAYER_HEAD x1 name=\"Alice\""},
            {"click Alice 53", "[Alice opens] Liste des Joueurs", "slot 10: PLAYER_HEAD x1 name=\"Bob\""},
            {"click Alice 10", "[Alice opens] Données de Bob", "slot 24: TOTEM_OF_UNDYING x1 name=\"Nombre de Mort\" lore=[\"Total de Mort: 1\"]"},
            {"click Alice 14", "[Alice opens] Inventaire de Bob", "slot 53: BARRIER x1 name=\"Retour\""},
            {"click Alice 53", "[Alice opens] Données de Bob", "slot 31: BARRIER x1 name=\"Retour\""},
            {"click Alice 24", "[Alice opens] Mort de Bob", "name=\"Alice\""},
            {"click Alice 49", "[Alice opens] Données de Bob", "name=\"Retour\""},
            {"click Alice 31", "[Alice opens] Liste des Joueurs", "slot 10: PLAYER_HEAD x1 name=\"Bob\""},
        };
        // Each step is a console line, then the expected menu title and an item text that must
        // both appear in its output; a failure shows the command and its whole output.
        for (String[] step : steps) {
            String out = run(step[0]);
            assertTrue(out.contains(step[1]) && out.contains(step[2]), step[0] + " gave:\n" + out);
        }
    }
}

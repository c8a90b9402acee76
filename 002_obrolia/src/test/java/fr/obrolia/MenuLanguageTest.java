package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class MenuLanguageTest extends StandInTestBase {

    @Test
    void menusFollowTheLanguageAndEveryButtonStillWorks() throws Exception {
        run("op Alice", "join Alice", "join Bob", "kill Alice Bob");
        configure("gui.number_of_head_per_page", 1);
        walk("Player List", "Next page", "Previous page", "Data of Bob", "Death count\" lore=[\"Total deaths: 1\"]",
                "Inventory of Bob", "Back", "Deaths of Bob");

        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        config.set("language", "fr_FR");
        config.save(dataFile("config.yml"));
        run("Alice /obrolia reload");
        walk("Liste des Joueurs", "Page suivante", "Page précédente", "Données de Bob",
                "Nombre de Mort\" lore=[\"Total de Mort: 1\"]", "Inventaire de Bob", "Retour", "Mort de Bob");
    }

    // List, next, previous, next, Bob's head, his inventory and back, his deaths and back, back to the list.
    private void walk(String list, String next, String previous, String data, String totem, String inventory,
            String back, String deaths) {
        String[][] steps = {
            {"Alice /obrolia menu player", "[Alice opens] " + list, "slot 53: ARROW x1 name=\"" + next + "\""},
            {"click Alice 53", "[Alice opens] " + list, "slot 45: ARROW x1 name=\"" + previous + "\""},
            {"click Alice 45", "[Alice opens] " + list, "slot 10: PLAYER_HEAD x1 name=\"Alice\""},
            {"click Alice 53", "[Alice opens] " + list, "slot 10: PLAYER_HEAD x1 name=\"Bob\""},
            {"click Alice 10", "[Alice opens] " + data, "slot 24: TOTEM_OF_UNDYING x1 name=\"" + totem},
            {"click Alice 14", "[Alice opens] " + inventory, "slot 53: BARRIER x1 name=\"" + back + "\""},
            {"click Alice 53", "[Alice opens] " + data, "slot 31: BARRIER x1 name=\"" + back + "\""},
            {"click Alice 24", "[Alice opens] " + deaths, "name=\"Alice\""},
            {"click Alice 49", "[Alice opens] " + data, "name=\"" + back + "\""},
            {"click Alice 31", "[Alice opens] " + list, "slot 10: PLAYER_HEAD x1 name=\"Bob\""},
        };
        for (String[] step : steps) {
            String out = run(step[0]);
            assertTrue(out.contains(step[1]) && out.contains(step[2]), step[0] + " gave:\n" + out);
        }
    }
}

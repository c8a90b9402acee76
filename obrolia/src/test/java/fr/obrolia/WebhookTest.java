/*
 * Checks that, once the webhook is switched on and pointed at a local receiver, a player's join,
 * chat line, kill and quit each post one JSON body whose first embed carries the expected title,
 * description and colour.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.WebStandIn;

class WebhookTest extends StandInTestBase {

    @Test
    void joinChatKillAndQuitEachPostTheConfiguredEmbed() throws Exception {
        WebStandIn web = new WebStandIn(0, "1.4.0");
        // Alice joins before the webhook is configured, so she is online to be killed later while
        // her own join is not among the posted bodies.
        run("join Alice");
        configure("webhook.active", true, "webhook.link", "http://127.0.0.1:" + web.port() + "/hook",
                "webhook.color.player_leave_server", "red");
        String quit = run("join Bob", "chat Bob hello there", "kill Bob Alice", "quit Bob");
        web.stop();

        List<String> bodies = web.bodies();
        // One body per event sent after configuration, expected in the order the commands ran.
        assertEquals(4, bodies.size());
        embed(bodies.get(0), "Bob joined the game", "Bob has joined the server.", "65280");
        embed(bodies.get(1), "New message from Bob", "hello there", "5793266");
        embed(bodies.get(2), "Bob killed a player", "Bob killed Alice.", "16753920");
        // An invalid colour is logged and the alert goes without one.
        embed(bodies.get(3), "Bob left the game", "Bob has left the server.", null);
        assertTrue(quit.contains("Invalid webhook colour: red"));
    }

    private void embed(String body, String title, String description, String color) {
        JsonObject embed = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("embeds").get(0).getAsJsonObject();
        assertEquals(title, embed.get("title").getAsString());
        assertEquals(description, embed.get("description").getAsString());
        // A missing colour field reads as null, so the quit's null expectation passes only when no
        // colour is sent at all.
        assertEquals(color, embed.has("color") ? embed.get("color").getAsString() : null);
    }
}

/*
 * Checks staff switches that write both config.yml and the live flags in Variables: drop logging,
 * the webhook as a whole and four webhook options. Each check reads both the saved file and the
 * static flag. Some reload in between, so a switch must survive being read back from disk.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.obrolia.plugin.Variables;

import java.util.Map;
import java.util.function.Supplier;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StaffSwitchesTest extends StandInTestBase {

    /**
     * Reads a boolean from config.yml on disk, false when the key is absent.
     */
    private boolean configFlag(String key) {
        return YamlConfiguration.loadConfiguration(dataFile("config.yml")).getBoolean(key);
    }

    @Test
    void dropLoggingSwitchedOnStaysOnAfterReload() throws Exception {
        run("op Alice", "join Alice");
        assertTrue(run("Alice /obrolia menu drop on").contains("[to Alice] [ObroLia] Logging Drop Enabled !"));
        run("Alice /obrolia reload");
        assertTrue(configFlag("log_drop.active"));
        assertTrue(Variables.var_Log_Drop_Player);
    }

    @Test
    void webhookSwitchesWriteConfigAndLiveFlags() {
        run("op Alice", "join Alice");
        assertTrue(run("Alice /obrolia webhook on").contains("[to Alice] [ObroLia] WebHook turned on"));
        run("Alice /obrolia reload");
        assertTrue(configFlag("webhook.active"));
        assertTrue(Variables.var_WebHook_Active);
        run("Alice /obrolia webhook off");
        assertEquals(false, configFlag("webhook.active"));
        assertEquals(false, Variables.var_WebHook_Active);

        // Each webhook option name maps to a supplier that reads its static flag at call time, so
        // the value current after every command is seen.
        Map<String, Supplier<Boolean>> options = Map.of(
                "player_send_message_on_chat", () -> Variables.var_WebHook_options_SendMessage,
                "player_join_server", () -> Variables.var_WebHook_options_PlayerJoin,
                "player_leave_server", () -> Variables.var_WebHook_options_PlayerLeave,
                "player_kill_player", () -> Variables.var_WebHook_options_PlayerKillPlayer);
        // Each option is turned off and then on, so a change in either direction is caught and
        // each option ends on.
        options.forEach((option, flag) -> {
            run("Alice /obrolia webhook " + option + " off");
            assertEquals(false, configFlag("webhook.options." + option), option);
            assertEquals(false, flag.get(), option);
            run("Alice /obrolia webhook " + option + " on");
            assertTrue(configFlag("webhook.options." + option), option);
            assertTrue(flag.get(), option);
        });
    }
}

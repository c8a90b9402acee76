// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.GameRule;
import org.bukkit.World;

/** A world: its name and its game rules, at their vanilla defaults until set. */
public class StandInWorld implements World {
    private static final Map<String, Object> DEFAULTS = Map.ofEntries(
            Map.entry("announceAdvancements", true), Map.entry("commandBlockOutput", true),
            Map.entry("disableElytraMovementCheck", false), Map.entry("disableRaids", false),
            Map.entry("doDaylightCycle", true), Map.entry("doEntityDrops", true), Map.entry("doFireTick", true),
            Map.entry("doInsomnia", true), Map.entry("doImmediateRespawn", false), Map.entry("doLimitedCrafting", false),
            Map.entry("doMobLoot", true), Map.entry("doMobSpawning", true), Map.entry("doPatrolSpawning", true),
            Map.entry("doTileDrops", true), Map.entry("doTraderSpawning", true), Map.entry("doWardenSpawning", true),
            Map.entry("doWeatherCycle", true), Map.entry("drowningDamage", true), Map.entry("fallDamage", true),
            Map.entry("fireDamage", true), Map.entry("forgiveDeadPlayers", true), Map.entry("freezeDamage", true),
            Map.entry("keepInventory", false), Map.entry("logAdminCommands", true),
            Map.entry("maxCommandChainLength", 65536), Map.entry("maxEntityCramming", 24), Map.entry("mobGriefing", true),
            Map.entry("naturalRegeneration", true), Map.entry("playersSleepingPercentage", 100),
            Map.entry("randomTickSpeed", 3), Map.entry("reducedDebugInfo", false), Map.entry("sendCommandFeedback", true),
            Map.entry("showDeathMessages", true), Map.entry("spawnRadius", 10), Map.entry("spectatorsGenerateChunks", true),
            Map.entry("universalAnger", false));

    private final String name;
    private final Map<GameRule<?>, Object> values = new HashMap<>();

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> T getGameRuleValue(GameRule<T> rule) {
        // Rules absent from DEFAULTS and never set give null here, while Bukkit reads the world's
        // actual value for every rule the server supports.
        return rule.getType().cast(values.getOrDefault(rule, DEFAULTS.get(rule.getName())));
    }

    @Override
    public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
        values.put(rule, rule.getType().cast(newValue));
        // Always reports success, unlike Bukkit, which returns false when the rule cannot be set
        // in that world.
        return true;
    }
}

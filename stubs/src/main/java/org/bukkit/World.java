// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit;

/** A world with its game rules. */
public interface World {
    String getName();

    <T> T getGameRuleValue(GameRule<T> rule);

    <T> boolean setGameRule(GameRule<T> rule, T newValue);
}

// Stand-in, written for this project, for PlaceholderAPI.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

/** A set of placeholders %identifier_param%, answered by onRequest. */
public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /**
     * This is abstract here, unlike PlaceholderAPI, which gives it a default.
     */
    public abstract boolean canRegister();

    public abstract boolean persist();

    public abstract String onRequest(OfflinePlayer player, String params);

    /** Records this expansion under its identifier (replacing an earlier one) when canRegister() allows it. */
    public boolean register() {
        return canRegister() && PlaceholderAPI.registerExpansion(this);
    }
}

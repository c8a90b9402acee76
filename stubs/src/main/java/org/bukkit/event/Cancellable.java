// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}

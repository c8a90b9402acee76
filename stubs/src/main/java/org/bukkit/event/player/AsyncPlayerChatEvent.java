// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player chats; the others see the message as it stands when the handlers are done. */
public class AsyncPlayerChatEvent extends PlayerEvent {
    private String message;

    public AsyncPlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

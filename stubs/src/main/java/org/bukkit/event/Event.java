// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.event;

/** Something that happened on the server, handed to the listeners' handlers. */
public abstract class Event {
}

// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.command;

/** A command, as an executor is handed it; the plug-in only passes it on. */
public abstract class Command {
}

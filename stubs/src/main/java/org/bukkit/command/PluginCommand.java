// Stand-in, written for this project, for the Minecraft server API (Bukkit).
package org.bukkit.command;

import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** A command that a plug-in's plugin.yml declares, run by the executor the plug-in sets. */
public final class PluginCommand extends Command {
    private final Plugin plugin;
    /** The usage line of plugin.yml, or null. */
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(Plugin plugin, String usage) {
        this.plugin = plugin;
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    /** Hands the arguments to the executor; when it answers false, the sender is shown the usage line. */
    public void execute(CommandSender sender, String label, String[] args) {
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        if (!done && usage != null) {
            // The usage is sent as written; Bukkit replaces <command> with the label and sends
            // each line separately.
            sender.sendMessage(usage);
        }
    }

    /** The executor's completions; when it has none to give, the online players whose names begin with the last word. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        List<String> answer = executor instanceof TabCompleter completer ? completer.onTabComplete(sender, this, label, args) : null;
        if (answer != null) {
            return answer;
        }
        String typed = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
        return Bukkit.getOnlinePlayers().stream().map(Player::getName)
                .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(typed)).sorted(String.CASE_INSENSITIVE_ORDER).toList();
    }
}

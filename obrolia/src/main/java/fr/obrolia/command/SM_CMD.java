/*
 * Handles the /obrolia subcommands a player types: it opens one of the plugin's menus, prints
 * help, or changes a setting stored in a YAML file on disk. onCommand tests the first argument in
 * turn against menu, gamerule, help, reload, webhook, version and the spectator teleport
 * spellings, and checks a permission node, with operator status as an alternative, before acting.
 * A setting is changed by loading config.yml or obrolia_player.yml fresh from the data folder,
 * editing one key and saving. Drop logging then calls back into Main, and webhooks set a static
 * field in Variables. onTabComplete offers the same words by argument position, mostly from the
 * first letter typed.
 */
package fr.obrolia.command;

import fr.obrolia.command.drop.DropPlayerGUI;
import fr.obrolia.command.gui.AdminGUI;
import fr.obrolia.command.gui.GameRuleGUI;
import fr.obrolia.command.gui.ListPlayerGUI;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles the /obrolia command and its tab completion. The page counters are static and kept for
 * each sender by name, so every instance of this class shares them and each player has their own.
 */
public class SM_CMD implements TabCompleter, CommandExecutor {
    /**
     * Player list menu page for each sender name; within this class it is only ever set to 0, at
     * the top of onCommand, and read back later in the same call.
     */
    public static Map<String, Integer> currentPage = new HashMap<>();
    /**
     * Report menu page for each sender name; unlike the other two maps it is reset to 1, not 0,
     * and that value is what AdminGUI.afficherMenuReport receives on every opening from this
     * command.
     */
    public static Map<String, Integer> currentPageAdmin = new HashMap<>();
    /**
     * Drop menu page for each sender name; reset to 0 and passed to
     * DropPlayerGUI.openStaffDropMenu.
     */
    public static Map<String, Integer> currentPageDrop = new HashMap<>();
    /**
     * The player menu is opened through this instance, while the admin, drop and gamerule menus
     * are reached through static calls.
     */
    private final ListPlayerGUI listPlayerGUI;
    /**
     * Used to find the data folder that holds config.yml, to read the plugin version and to call
     * the reload methods after a setting changes.
     */
    private final Main main;

    /**
     * Both dependencies are stored as given with no null check, so a null main would only fail
     * once a subcommand that uses it runs.
     */
    public SM_CMD(ListPlayerGUI listPlayerGUI, Main main) {
        this.listPlayerGUI = listPlayerGUI;
        this.main = main;
    }

    /**
     * Every path ends in return true, even on unknown or malformed input, so Bukkit never prints
     * the usage text for the command. Each error case instead sends its own message or, in several
     * branches, nothing at all.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Every command run resets the sender's page counters, so each menu always opens on its
        // first page: page 0 for the player and drop menus, page 1 for the admin report menu.
        currentPage.put(sender.getName(), 0);
        currentPageAdmin.put(sender.getName(), 1);
        currentPageDrop.put(sender.getName(), 0);
        // Console and command-block senders still have their page counters reset above, but they
        // skip this whole block and reach the final return with no reply. Binding p through a
        // pattern in instanceof needs Java 16 or later.
        if (sender instanceof Player p) {
            // A bare /obrolia gets the generic command error rather than the help text.
            if (args.length == 0) {
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR));
                return true;
            }
            if (args[0].equalsIgnoreCase("menu")) {
                // "menu" alone also gets the generic error. The second word then picks admin,
                // player or p, or drop, and any other word returns with no reply.
                if (args.length < 2) {
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR));
                    return true;
                }
                if (args[1].equalsIgnoreCase("admin")) {
                        if (!p.hasPermission("obrolia.admin") && !p.isOp()) {
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                            return true;
                        }
                    // The argument count picks the filter. Three words open every report, and four
                    // words let the last word choose a status. Any other count, including plain
                    // "menu admin", gets the command error. Three words whose third is not report,
                    // such as "menu admin foo", fall through to the shared return with no reply.
                    if (args.length == 3){
                        if (args[2].equalsIgnoreCase("report")) {
                            // The page was stored under this name at the top of onCommand, so the
                            // lookup cannot return null here.
                            AdminGUI.afficherMenuReport(p, currentPageAdmin.get(p.getName()), Optional.empty());
                            return true;
                        }
                    }else if (args.length == 4) {
                        if (args[2].equalsIgnoreCase("report")) {
                            if (args[3].equalsIgnoreCase("clos")) {
                                // "clos" maps to the status string "check" and "en_cours" to
                                // "pending". Any other fourth word falls back to the unfiltered
                                // list, so "menu admin report xyz" behaves like "menu admin
                                // report".
                                AdminGUI.afficherMenuReport(p, currentPageAdmin.get(p.getName()), Optional.of("check"));
                                return true;
                            } else if (args[3].equalsIgnoreCase("en_cours")) {
                                AdminGUI.afficherMenuReport(p, currentPageAdmin.get(p.getName()), Optional.of("pending"));
                                return true;
                            }
                            AdminGUI.afficherMenuReport(p, currentPageAdmin.get(p.getName()), Optional.empty());
                            return true;
                        }
                    }else {
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR));
                    }
                } else if (args[1].equalsIgnoreCase("player") || args[1].equalsIgnoreCase("p")) {
                    // Unlike the other menus, "menu player" needs only obrolia.player, and "p" is
                    // accepted as a short form.
                    if (p.hasPermission("obrolia.player") || p.isOp()) {
                        // Always page 0 from this command, because the counter was reset at the
                        // top of onCommand.
                        listPlayerGUI.openMainMenu(p, currentPage.get(p.getName()));
                        return true;
                    }
                    // Without the permission this message is sent and control drops to the shared
                    // return true at the end of the menu branch.
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                }else if (args[1].equalsIgnoreCase("drop")) {
                    // The drop branch reuses obrolia.admin rather than a node of its own.
                    if (!p.hasPermission("obrolia.admin") && !p.isOp()) {
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                        return true;
                    }
                    // Two words open the staff drop menu, three words handle list, on and off, and
                    // four words handle add and remove. Five or more get the command error. A
                    // three- or four-word form with an unknown keyword gets no reply.
                    if (args.length == 2) {
                        DropPlayerGUI.openStaffDropMenu(p, currentPageDrop.get(p.getName()));
                        return true;
                    } else if (args.length == 3) {
                        if (args[2].equalsIgnoreCase("list")) {
                            // The file is read from disk on every call rather than through
                            // main.getConfig, so hand edits to config.yml show up here without a
                            // reload.
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            // getStringList gives an empty list when the key is missing, so a
                            // config without log_drop.player_to_check prints only the header line.
                            List<String> uuidList = config.getStringList("log_drop.player_to_check");
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GOLD + "Drop Player List :");
                            for (String uuidString : uuidList) {
                                try {
                                    UUID uuid = UUID.fromString(uuidString);
                                    // getOfflinePlayer accepts any UUID, and its getPlayer is null
                                    // unless that player is online, which selects the "not
                                    // connected" line below.
                                    Player player = Bukkit.getOfflinePlayer(uuid).getPlayer();
                                    if (player != null) {
                                        p.sendMessage(uuidString + " : " + player.getName());
                                    } else {
                                        p.sendMessage(uuidString + " : Joueur non connect\u00e9");
                                    }
                                } catch (IllegalArgumentException e) {
                                    // Entries that do not parse as a UUID are skipped for the
                                    // sender and reported only on standard output, so the list the
                                    // staff member sees can be shorter than the stored list.
                                    System.out.println(uuidString + " is not a valid UUID.");
                                }
                            }
                            return true;
                        } else if (args[2].equalsIgnoreCase("on")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            // Only this key is changed in the freshly loaded configuration; save
                            // writes it back together with every other key read from the file, and
                            // main.reloadDropBoolean is called afterwards.
                            config.set("log_drop.active", true);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // After a failed save this error is sent, but execution continues,
                                // so reloadDropBoolean still runs and the success message still
                                // follows it.
                                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RED + "Error when enabling, try again later !");
                            }
                            main.reloadDropBoolean();
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "Logging Drop Enabled !");
                            return true;
                        } else if (args[2].equalsIgnoreCase("off")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("log_drop.active", false);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Same flow as enabling: a failed save still reaches
                                // reloadDropBoolean and the "Disabled" confirmation.
                                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RED + "Error when disabling, try again later !");
                            }
                            main.reloadDropBoolean();
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "Logging Drop Disabled !");
                            return true;
                        }
                    } else if (args.length == 4) {
                        if (args[2].equalsIgnoreCase("remove")) {
                            String value = args[3];
                            try {
                                // Parsing first sends a non-UUID argument straight to the catch
                                // below. The list is then compared with uuid.toString, which is
                                // lower case. So an argument typed in upper-case hex still matches
                                // an entry stored in lower case, but an entry stored in upper case
                                // never matches.
                                UUID uuid = UUID.fromString(value);
                                File configFile = new File(main.getDataFolder(), "config.yml");
                                YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                                // Copied into an ArrayList because the list returned by
                                // getStringList is not guaranteed to be modifiable.
                                List<String> playerList = new ArrayList<>(config.getStringList("log_drop.player_to_check"));
                                if (playerList.contains(String.valueOf(uuid))) {
                                    // List.remove(Object) deletes only the first equal entry, so a
                                    // UUID that appears twice in the file stays listed once after
                                    // one remove.
                                    playerList.remove(String.valueOf(uuid));
                                    config.set("log_drop.player_to_check", playerList);
                                    try {
                                        config.save(configFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // reloadUUID runs and success is reported even if the save
                                    // above failed and only printed its stack trace.
                                    main.reloadUUID();
                                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "Player removed !");
                                    return true;
                                }
                                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "Player isn's in the list !");
                                return true;
                            } catch (IllegalArgumentException e) {
                                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.DARK_RED + "Error, you must specify a valid UUID.");
                                return true;
                            }
                        } else if (args[2].equalsIgnoreCase("add")) {
                            String value = args[3];
                            try {
                                UUID uuid = UUID.fromString(value);
                                File configFile = new File(main.getDataFolder(), "config.yml");
                                YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                                List<String> playerList = new ArrayList<>(config.getStringList("log_drop.player_to_check"));
                                // The contains check keeps add from creating duplicates; adding
                                // the same player again only reports that the player is already
                                // listed.
                                if (!playerList.contains(String.valueOf(uuid))) {
                                    playerList.add(String.valueOf(uuid));
                                    config.set("log_drop.player_to_check", playerList);
                                    // Sauvegarder les modifications dans le fichier de configuration
                                    try {
                                        config.save(configFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // As with remove, a failed save above does not stop reloadUUID
                                    // or the success message.
                                    main.reloadUUID();
                                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "The player has been successfully added !");
                                    return true;
                                }
                                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "Player is already in the list !");
                                return true;
                            } catch (IllegalArgumentException e){
                                // When the argument is not a UUID it is treated as a player name.
                                // Bukkit.getPlayer only finds online players, so an offline player
                                // can be added only by UUID.
                                try {
                                    Player p2 = Bukkit.getPlayer(value);
                                    if (p2 == null){
                                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.DARK_RED + "Error, you must specify a UUID or username of a connected player.");
                                        return true;
                                    }
                                    // The player's UUID is stored, never the name typed, so the
                                    // new entry has the same form that remove and list work with.
                                    UUID theuuid = p2.getUniqueId();
                                    File configFile = new File(main.getDataFolder(), "config.yml");
                                    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                                    List<String> playerList = new ArrayList<>(config.getStringList("log_drop.player_to_check"));
                                    if (!playerList.contains(String.valueOf(theuuid))) {
                                        playerList.add(String.valueOf(theuuid));
                                        config.set("log_drop.player_to_check", playerList);
                                        try {
                                            config.save(configFile);
                                        } catch (IOException e3) {
                                            e3.printStackTrace();
                                        }
                                        main.reloadUUID();
                                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "The player has been successfully added !");
                                        return true;
                                    }
                                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "Player is already in the list !");
                                    return true;
                                }catch (IllegalArgumentException e2){
                                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.DARK_RED + "Error, you must specify a UUID or username of a connected player.");
                                    return true;
                                }
                            }
                        }
                    } else {
                        // Reached for five or more words after "menu drop".
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_CMD_ERROR));
                        return true;
                    }
                }
                return true;
            }
            if (args[0].equalsIgnoreCase("gamerule")) {
                if (!p.hasPermission("obrolia.admin") && !p.isOp()) {
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                    return true;
                }
                // Words after gamerule are ignored; the menu takes only the player.
                GameRuleGUI.openGameRuleMenu(p);
                return true;
            }
            if (args[0].equalsIgnoreCase("help")) {
                if (!p.hasPermission("obrolia.help") && !p.isOp()) {
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                    return true;
                }
                // One word prints the commands, then an empty chat line, then the permissions. A
                // second word of commands or perms prints only that part. Any other second word,
                // or more words, prints nothing.
                if (args.length == 1) {
                    prepareMessagesCommand(p);
                    p.sendMessage("");
                    prepareMessagesPerm(p);
                    return true;
                } else if (args.length == 2) {
                    if (args[1].equalsIgnoreCase("commands")) {
                        prepareMessagesCommand(p);
                        return true;
                    }else if (args[1].equalsIgnoreCase("perms")) {
                        prepareMessagesPerm(p);
                        return true;
                    }
                }
                return true;
            }
            if (args[0].equalsIgnoreCase("reload")) {
                if (!p.hasPermission("obrolia.reload") && !p.isOp()) {
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                    return true;
                }
                // The configuration, language and settings are reloaded first, so the reload
                // message is read after that and already uses the new text.
                main.reloadDataPlugin();
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_RELOAD));
                return true;
            }
            // Webhook settings reuse the obrolia.admin node.
            if (args[0].equalsIgnoreCase("webhook")) {
                if (!p.hasPermission("obrolia.admin") && !p.isOp()) {
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                    return true;
                }
                // Two words toggle the master switch and three words toggle one event option. Any
                // other count, or an unknown keyword or value, returns with no reply.
                if (args.length == 2) {
                    if (args[1].equalsIgnoreCase("on")) {
                        File configFile = new File(main.getDataFolder(), "config.yml");
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                        // After the save, the static field in Variables is set directly here
                        // instead of through a Main reload method as the drop toggles do.
                        config.set("webhook.active", true);
                        try {
                            config.save(configFile);
                        } catch (IOException e) {
                            // A failed save is rethrown unchecked, so the static field stays
                            // unchanged and no confirmation is sent. The exception leaves
                            // onCommand instead of being printed and passed over as in the drop
                            // toggles.
                            throw new RuntimeException(e);
                        }
                        Variables.var_WebHook_Active = true;
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook turned on");
                    } else if (args[1].equalsIgnoreCase("off")) {
                        File configFile = new File(main.getDataFolder(), "config.yml");
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                        config.set("webhook.active", false);
                        try {
                            config.save(configFile);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        Variables.var_WebHook_Active = false;
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook turned off");
                    }
                    return true;
                } else if (args.length == 3) {
                    // Each option name maps to the key webhook.options.<name> and to its own
                    // Variables field; the on and off handling is the same for all four.
                    if (args[1].equalsIgnoreCase("player_send_message_on_chat")) {
                        if (args[2].equalsIgnoreCase("on")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_send_message_on_chat", true);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_SendMessage = true;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player send message turned on");
                        } else if (args[2].equalsIgnoreCase("off")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_send_message_on_chat", false);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_SendMessage = false;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player send message turned off");
                        }
                    } else if (args[1].equalsIgnoreCase("player_join_server")) {
                        if (args[2].equalsIgnoreCase("on")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_join_server", true);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_PlayerJoin = true;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player join server turned on");
                        } else if (args[2].equalsIgnoreCase("off")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_join_server", false);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_PlayerJoin = false;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player join server turned off");
                        }
                    } else if (args[1].equalsIgnoreCase("player_leave_server")) {
                        if (args[2].equalsIgnoreCase("on")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_leave_server", true);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_PlayerLeave = true;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player leave server turned on");
                        } else if (args[2].equalsIgnoreCase("off")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_leave_server", false);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_PlayerLeave = false;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player leave server turned off");
                        }
                    } else if (args[1].equalsIgnoreCase("player_kill_player")) {
                        if (args[2].equalsIgnoreCase("on")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_kill_player", true);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_PlayerKillPlayer = true;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player Kill Player turned on");
                        } else if (args[2].equalsIgnoreCase("off")) {
                            File configFile = new File(main.getDataFolder(), "config.yml");
                            YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                            config.set("webhook.options.player_kill_player", false);
                            try {
                                config.save(configFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            Variables.var_WebHook_options_PlayerKillPlayer = false;
                            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.GREEN + "WebHook option Player Kill Player turned off");
                        }
                    }
                    // Reached for three words whether or not an option and value matched.
                    return true;
                }
                return true;
            }
            if (args[0].equalsIgnoreCase("version")) {
                if (!p.hasPermission("obrolia.version") && !p.isOp()) {
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                    return true;
                }
                // The version comes from the plugin description, which Bukkit reads from
                // plugin.yml.
                String version = main.getDescription().getVersion();
                // %version% is substituted before the & color codes are translated, so an & inside
                // the version string would also be turned into a color code.
                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_VERSION.replace("%version%", version)));
                return true;
            }
            // Three spellings are accepted. Tab completion offers only spec_teleport for the first
            // word, but it completes the second word for all three.
            if (args[0].equalsIgnoreCase("spec_teleport") || args[0].equalsIgnoreCase("spec_tp") || args[0].equalsIgnoreCase("stp")) {
                if (!p.hasPermission("obrolia.admin.spectatortp") && !p.isOp()) {
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                    return true;
                }
                // The per-player spectator setting is kept in obrolia_player.yml, separate from
                // config.yml. The leading slash in the name is still resolved as a child of the
                // folder returned by getconf.
                File sm_player = new File(Main.getconf(main), "/obrolia_player.yml");
                // loadConfiguration yields an empty configuration when the file cannot be read,
                // and the first save below then writes the file.
                YamlConfiguration config_sm_player = YamlConfiguration.loadConfiguration(sm_player);
                // A missing entry is written as false and saved at once. The first use of the
                // toggle form then turns the mode on, and the explicit false form reports that it
                // is already off.
                if (!config_sm_player.contains("players."+p.getPlayer().getUniqueId()+".specmode")){
                    config_sm_player.set("players." + p.getPlayer().getUniqueId() + ".specmode",false);
                    try {
                        config_sm_player.save(sm_player);
                    }catch (IOException er){
                        er.printStackTrace();
                    }
                }
                // Read after the default was set on the same in-memory configuration, so a player
                // with no earlier entry reads false.
                boolean sptp = config_sm_player.getBoolean("players."+p.getPlayer().getUniqueId()+".specmode");
                // One word flips the stored value. A second word of true or false sets it
                // explicitly, with the matching _ERROR message when it already has that value. Any
                // other second word gets the spec-mode error. Words after the second are ignored.
                if (args.length == 1) { //si l'arg spectateur n'exist pas alors
                    if (!sptp){ //si l'arg spectateur est sur false
                        config_sm_player.set("players." + p.getPlayer().getUniqueId() + ".specmode",true);
                        try {
                            config_sm_player.save(sm_player);
                        }catch (IOException er){
                            er.printStackTrace();
                        }
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_SPECMOD_TRUE));
                    }else{
                        config_sm_player.set("players." + p.getPlayer().getUniqueId() + ".specmode",false);
                        try {
                            config_sm_player.save(sm_player);
                        }catch (IOException er){
                            er.printStackTrace();
                        }
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_SPECMOD_FALSE));
                    }
                }else if (args[1].equalsIgnoreCase("true")){
                    if (sptp){
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_SPECMOD_TRUE_ERROR));
                    }else{
                        config_sm_player.set("players." + p.getPlayer().getUniqueId() + ".specmode",true);
                        try {
                            config_sm_player.save(sm_player);
                        }catch (IOException er){
                            er.printStackTrace();
                        }
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_SPECMOD_TRUE));
                    }
                }else if (args[1].equalsIgnoreCase("false")){
                    if (!sptp){
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_SPECMOD_FALSE_ERROR));
                    }else{
                        config_sm_player.set("players." + p.getPlayer().getUniqueId() + ".specmode",false);
                        try {
                            config_sm_player.save(sm_player);
                        }catch (IOException er){
                            er.printStackTrace();
                        }
                        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_SPECMOD_FALSE));
                    }
                }else{
                    p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.RESET + ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_SPECMOD_ERROR));
                }
                return true;
            }
        }
        // Reached by non-player senders and by any first word that matches no subcommand, in both
        // cases silently.
        return true;
    }

    /**
     * The menu and drop lines and the closing /report line go to every caller. The spec_teleport,
     * reload and version lines appear only to holders of the matching node, and these checks test
     * the node alone, without the isOp alternative used by the command handlers.
     */
    public static void prepareMessagesCommand(Player p){
        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GOLD + "Les commandes :");
        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "/obrolia " + ChatColor.BLUE + "menu [admin/drop/player] " + ChatColor.GRAY + ": permet d'afficher les diff\u00e9rents menu disponible"); //menu [admin/drop/player]
        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "/obrolia " + ChatColor.BLUE + "menu drop [on/off] " + ChatColor.GRAY + ": permet d'activer ou d\u00e9sactiver la journalisation pour les drops d'items");//menu drop [on/off]
        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "/obrolia " + ChatColor.BLUE + "menu drop [add/list/remove] " + ChatColor.GRAY + ": permet d'ajouter, retirer ou voir la liste des joueurs qui seront journalis\u00e9s pour les drops d'items");//menu drop [add/list/remove] [{Joueur}]
        if (p.hasPermission("obrolia.admin.spectatortp")) {
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "/obrolia " + ChatColor.BLUE + "spec_teleport [true/false] " + ChatColor.GRAY + ": Permet d'action ou non la fait de se mettre en GameMode Spectateur lors de la TP \u00e0 une personne (defaut: false)"); // spec_teleport [true/false]
        }
        if (p.hasPermission("obrolia.reload")) {
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "/obrolia " + ChatColor.BLUE + "reload " + ChatColor.GRAY + ": Permet de racharger la configuration du plugin"); // reload
        }
        if (p.hasPermission("obrolia.version")) {
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "/obrolia " + ChatColor.BLUE + "version " + ChatColor.GRAY + ": Permet de voir la version du plugin actuel"); // version
        }
        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "/report " + ChatColor.BLUE + "{joueur} " + ChatColor.GRAY + ": Permet de report un joueur, le joueur apr\u00e8s la commande n'est pas obligatoire"); //report
    }
    /**
     * Prints the permission help in two groups: obrolia.help shows the basic nodes and
     * obrolia.admin.help shows the admin nodes. Operators see both groups.
     */
    public static void prepareMessagesPerm(Player p){
        // When reached from the help subcommand the first group always prints, since the same
        // obrolia.help or operator check was passed there. The admin group depends on
        // obrolia.admin.help, a node no command handler in this class checks.
        p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GOLD + "Les Permissions :");
        if (p.hasPermission("obrolia.help") || p.isOp()){
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "obrolia.help " + ChatColor.GRAY + ": Permet de voir les commandes basique"); //obrolia.help
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "obrolia.player " + ChatColor.GRAY + ": Permet d'avoir acc\u00e8s a la commande : /obrolia player"); //obrolia.player
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "obrolia.admin.spectatortp " + ChatColor.GRAY + ": Permet d'avoir acc\u00e8s a la commande : /obrolia spec_teleport [true/false]"); //obrolia.admin.spectatortp
        }
        if (p.hasPermission("obrolia.admin.help") || p.isOp()){
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "obrolia.reload " + ChatColor.GRAY + ": Permet d'avoir acc\u00e8s a la commande : /obrolia reload"); //obrolia.reload
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "obrolia.version " + ChatColor.GRAY + ": Permet d'avoir acc\u00e8s a la commande : /obrolia version"); //obrolia.version
            p.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.AQUA + "obrolia.admin.report.receive " + ChatColor.GRAY + ": Permet de recevoir un message quand un joueur est report"); //obrolia.admin.report.receive
        }
    }
    /**
     * Returns a new list on each call and never null, so Bukkit's default completion of player
     * names is not used. Suggestions are not filtered by permission, so a player can see
     * subcommands they cannot run.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> arguments = new ArrayList<>();
        // Only the first character is tested, so "mx" still suggests menu and "r" suggests only
        // reload. An empty word, or a first character matching no subcommand, brings back all
        // seven names.
        if (args.length == 1){
            if (args[0].startsWith("m")||args[0].startsWith("M")){
                arguments.add("menu");
            }else if (args[0].startsWith("g")||args[0].startsWith("G")){
                arguments.add("gamerule");
            }else if (args[0].startsWith("h")||args[0].startsWith("H")){
                arguments.add("help");
            }else if (args[0].startsWith("r")||args[0].startsWith("R")){
                arguments.add("reload");
            }else if (args[0].startsWith("s")||args[0].startsWith("S")){
                arguments.add("spec_teleport");
            }else if (args[0].startsWith("v")||args[0].startsWith("V")){
                arguments.add("version");
            }else if (args[0].startsWith("w")||args[0].startsWith("W")){
                arguments.add("webhook");
            } else {
                arguments.add("gamerule");
                arguments.add("help");
                arguments.add("menu");
                arguments.add("reload");
                arguments.add("spec_teleport");
                arguments.add("version");
                arguments.add("webhook");
            }
        }else if (args.length == 2){
            // The second word is completed for all three spec_teleport spellings.
            if (args[0].equalsIgnoreCase("spec_teleport") || args[0].equalsIgnoreCase("spec_tp") || args[0].equalsIgnoreCase("stp")) {
                if (args[1].startsWith("t") || args[1].startsWith("T")) {
                    arguments.add("true");
                }else if (args[1].startsWith("f") || args[1].startsWith("F")) {
                    arguments.add("false");
                }else {
                    arguments.add("true");
                    arguments.add("false");

                }
            }else if (args[0].equalsIgnoreCase("menu")) {
                // One letter picks one menu name; "p" suggests player even though the command also
                // accepts the short form p.
                if (args[1].startsWith("a") || args[1].startsWith("A")) {
                    arguments.add("admin");
                }else if (args[1].startsWith("d") || args[1].startsWith("D")) {
                    arguments.add("drop");
                }else if (args[1].startsWith("p") || args[1].startsWith("P")) {
                    arguments.add("player");
                }else{
                    arguments.add("admin");
                    arguments.add("drop");
                    arguments.add("player");
                }
            }else if (args[0].equalsIgnoreCase("help")) {
                if (args[1].startsWith("c") || args[1].startsWith("C")) {
                    arguments.add("commands");
                }else if (args[1].startsWith("p") || args[1].startsWith("P")) {
                    arguments.add("perms");
                }else{
                    arguments.add("commands");
                    arguments.add("perms");
                }
            }else if (args[0].equalsIgnoreCase("webhook")) {
                // For webhook, "o" offers both on and off and "p" offers the four event options;
                // anything else offers all six.
                if (args[1].startsWith("o") || args[1].startsWith("O")) {
                    arguments.add("on");
                    arguments.add("off");
                }else if (args[1].startsWith("p") || args[1].startsWith("P")) {
                    arguments.add("player_send_message_on_chat");
                    arguments.add("player_join_server");
                    arguments.add("player_leave_server");
                    arguments.add("player_kill_player");
                }else{
                    arguments.add("on");
                    arguments.add("off");
                    arguments.add("player_send_message_on_chat");
                    arguments.add("player_join_server");
                    arguments.add("player_leave_server");
                    arguments.add("player_kill_player");
                }
            }else {
                // Subcommands without a second word, such as gamerule or reload, get a single
                // empty string rather than an empty list.
                arguments.add("");
            }
        }else if (args.length == 3){
            // report is suggested whatever has been typed as the third word.
            if (args[0].equalsIgnoreCase("menu") && args[1].equalsIgnoreCase("admin")) {
                if (args[2].startsWith("r") || args[2].startsWith("R")) {
                    arguments.add("report");
                } else {
                    arguments.add("report");
                }
            }else if (args[0].equalsIgnoreCase("webhook") && !args[1].equalsIgnoreCase("on") && !args[1].equalsIgnoreCase("off")) {
                // Any second word other than on or off, including one that is not an option name,
                // gets on and off as its third word.
                arguments.add("on");
                arguments.add("off");
            }else if (args[0].equalsIgnoreCase("menu") && args[1].equalsIgnoreCase("drop")) {
                // "o" offers both on and off; each other letter picks a single keyword.
                if (args[2].startsWith("a") || args[2].startsWith("A")) {
                    arguments.add("add");
                }else if (args[2].startsWith("l") || args[2].startsWith("L")) {
                    arguments.add("list");
                }else if (args[2].startsWith("o") || args[2].startsWith("O")) {
                    arguments.add("on");
                    arguments.add("off");
                }else if (args[2].startsWith("r") || args[2].startsWith("R")) {
                    arguments.add("remove");
                } else {
                    arguments.add("add");
                    arguments.add("list");
                    arguments.add("on");
                    arguments.add("off");
                    arguments.add("remove");
                }
            }
        }else if (args.length == 4){
            // Offers the same two words the command maps to the check and pending filters.
            if (args[0].equalsIgnoreCase("menu") && args[1].equalsIgnoreCase("admin") && args[2].equalsIgnoreCase("report")){
                if (args[3].startsWith("c") || args[3].startsWith("C")) {
                    arguments.add("clos");
                }else if (args[3].startsWith("e") || args[3].startsWith("E")) {
                    arguments.add("en_cours");
                }else{
                    arguments.add("clos");
                    arguments.add("en_cours");
                }
            }else if (args[0].equalsIgnoreCase("menu") && args[1].equalsIgnoreCase("drop") && args[2].equalsIgnoreCase("remove")){
                // config.yml is read from disk on each completion request, and the UUID strings
                // are offered exactly as stored. An entry in lower-case canonical form is one that
                // remove can match.
                File configFile = new File(main.getDataFolder(), "config.yml");
                YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                List<String> playerList = new ArrayList<>(config.getStringList("log_drop.player_to_check"));
                arguments.addAll(playerList);
            }else if (args[0].equalsIgnoreCase("menu") && args[1].equalsIgnoreCase("drop") && args[2].equalsIgnoreCase("add")){
                // Online player names are offered because add falls back to an online-player
                // lookup by name when the word is not a UUID.
                Collection<? extends Player> players = Bukkit.getOnlinePlayers();
                for (Player player : players) {
                    arguments.add(player.getName());
                }
            }else {
                // Other four-word commands get a single empty string, while unmatched three-word
                // commands get an empty list.
                arguments.add("");
            }
        }else if (args.length > 4){
            // Five or more words are never completed beyond this empty string.
            arguments.add("");
        }
        return arguments;
    }
}

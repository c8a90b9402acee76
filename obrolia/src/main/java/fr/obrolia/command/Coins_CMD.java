/*
 * Runs the /coins command and its tab completion, keeping balances in coins.yml in the plugin's
 * data folder under the key "<uuid>.coins". The number of arguments picks the branch: none shows
 * your own balance, one gives help, two gives another player's balance, and three gives pay, give,
 * set or remove. Every write reads the current balances through Coins, checks the amount, loads
 * coins.yml anew, sets the keys, saves the file and reports the new balance. Targets must be
 * online (see isPlayer), and Variables.COINS_negative decides whether a balance may drop below
 * zero.
 */
package fr.obrolia.command;

import fr.obrolia.plugin.Coins;
import fr.obrolia.plugin.Main;
import fr.obrolia.plugin.Variables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Coins_CMD implements CommandExecutor, TabCompleter{

    /**
     * Used only to locate the data folder that holds coins.yml.
     */
    private final Main main;

    public Coins_CMD(Main main) {
        this.main = main;

    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (args.length == 0) {
            // The console has no balance of its own, so it gets the must-be-a-player message.
            if (sender instanceof Player p) {
                String pcoins = Coins.getCoinsPlayer(p);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_amount_player).replace("%coins%", pcoins).replace("%symbol%", Variables.COINS_symbol_caractere));
            } else {
                sender.sendMessage(Variables.var_SM_CMD_DEFAULT_Error_BePlayer);
            }
            return true;
        }

        // Only "help" produces output; any other single word still returns true, so the sender
        // sees nothing at all.
        if (args.length == 1) {

            if (args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(ChatColor.LIGHT_PURPLE + "[ObroLia] " + ChatColor.GREEN + "You can use this command for the Coins system :");
                sender.sendMessage(ChatColor.GRAY + "/coins" + ChatColor.DARK_GRAY + " : to see your balance");
                // Each extra line is shown only to senders holding the permission named in it.
                if (sender.hasPermission("obrolia.coins.player")) {
                    sender.sendMessage(ChatColor.GRAY + "/coins balance <player>" + ChatColor.DARK_GRAY + " : to see balance of specific player");
                }
                if (sender.hasPermission("obrolia.coins.pay")) {
                    sender.sendMessage(ChatColor.GRAY + "/coins pay <player> <amount>" + ChatColor.DARK_GRAY + " : to a specific player");
                }
                if (sender.hasPermission("obrolia.coins.admin")) {
                    sender.sendMessage(ChatColor.GRAY + "/coins give <player> <amount>" + ChatColor.DARK_GRAY + " : to give specific amount of coins to a player");
                    sender.sendMessage(ChatColor.GRAY + "/coins remove <player> <amount>" + ChatColor.DARK_GRAY + " : to remove specific amount of coins to a player");
                    sender.sendMessage(ChatColor.GRAY + "/coins set <player> <amount>" + ChatColor.DARK_GRAY + " : to set a specific amount of coins to a player");
                }
            }


            return true;
        }

        // Only "balance" is handled with two arguments; any other first word returns true
        // silently.
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("balance")) {

                // The admin permission is accepted as well, so admins need not also hold
                // obrolia.coins.player.
                if (!sender.hasPermission("obrolia.coins.player") && !sender.hasPermission("obrolia.coins.admin")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                    return true;
                }
                String playerName = args[1];
                boolean isPlayer = isPlayer(playerName);
                if (isPlayer) {
                    // isPlayer has already confirmed an online match, so getPlayer does not return
                    // null here; Bukkit.getPlayer matches names by prefix, so a partial name
                    // resolves to whichever online player Bukkit picks.
                    Player p = Bukkit.getPlayer(playerName).getPlayer();

                    String coins = Coins.getCoinsPlayer(p);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_p_amount_player).replace("%player%", p.getName()).replace("%coins%", coins).replace("%symbol%", Variables.COINS_symbol_caractere));
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_need_valid_player));
                }
            }
            return true;
        }
        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("pay")) {
                // Paying debits the sender's own balance, so only a Player can pay.
                if (sender instanceof Player p) {

                    if (!p.hasPermission("obrolia.coins.pay") && !p.hasPermission("obrolia.coins.admin")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_CMD_DEFAULT_MESSAGE_NO_PERMISSION));
                        return true;
                    }
                    String playerName = args[1];

                    boolean isPlayer = isPlayer(playerName);
                    if (isPlayer) {

                        // coins is the recipient's balance and scoins is the payer's; both are
                        // read before any write.
                        int coins = Coins.getCoinsPlayerInt(Bukkit.getPlayer(playerName));
                        int scoins = Coins.getCoinsPlayerInt(p);
                        int pay;
                        try {
                            pay = Integer.parseInt(args[2]);
                            // Both new balances must fit in an int; the exact forms throw where
                            // the sums would wrap round.
                            Math.addExact(coins, pay);
                            Math.subtractExact(scoins, pay);
                        } catch (Exception e) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_invalid_coins_value));
                            return true;
                        }
                        // The sign is checked only after parsing and the overflow tests, so "-50"
                        // passes those tests and is refused here, while "abc" is refused earlier
                        // as an invalid value.
                        if (pay <= 0) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_give_positive_amount));
                            return true;
                        }

                        // This check is needed because both keys would be the same UUID: paying
                        // yourself 10 from 100 sets 110 and then 90, and the second set wins, so
                        // you would lose 10.
                        if (sender == Bukkit.getPlayer(playerName)) {

                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_dont_pay_you));
                            return true;
                        }
                        // The file is loaded again for each payment, and only the two coin keys
                        // change before the whole file is saved back.
                        File configFile = new File(main.getDataFolder(), "coins.yml");
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

                        if (Variables.COINS_negative) {
                            config.set(Bukkit.getPlayer(playerName).getUniqueId().toString() + ".coins", coins + pay);
                            config.set(p.getUniqueId().toString() + ".coins", scoins - pay);
                        } else {
                            // Without negative balances the payer must keep at least zero: with
                            // scoins 30 and pay 50, the result is -20 and the payment is refused.
                            if (scoins - pay < 0) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_not_enough_money).replace("%player%", playerName));
                                return true;
                            }
                            config.set(Bukkit.getPlayer(playerName).getUniqueId().toString() + ".coins", coins + pay);
                            config.set(p.getUniqueId().toString() + ".coins", scoins - pay);
                        }

                        // If saving fails, the payer gets the error message and never sees the
                        // success message.
                        try {
                            config.save(configFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_payment_error));
                            return true;
                        }


                        // Only the payer is told; %balance% is the payer's new balance, worked out
                        // from the values read earlier.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_you_payed_player).replace("%player%", playerName).replace("%payment%", String.valueOf(pay)).replace("%symbol%", Variables.COINS_symbol_caractere).replace("%balance%", String.valueOf(scoins - pay)));
                    } else {

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_need_valid_player));
                    }
                } else {
                    sender.sendMessage(Variables.var_SM_CMD_DEFAULT_Error_BePlayer);
                }
                return true;
            }

            if (args[0].equalsIgnoreCase("give")) {
                // A sender without the admin permission gets no message here; control falls
                // through to the final return false, which makes Bukkit show the command's usage.
                if (sender.hasPermission("obrolia.coins.admin")) {
                    String playerName = args[1];
                    boolean isPlayer = isPlayer(playerName);
                    if (isPlayer) {
                        int coins = Coins.getCoinsPlayerInt(Bukkit.getPlayer(playerName));
                        int amount;
                        try {
                            amount = Integer.parseInt(args[2]);
                            // Give only adds, so the overflow test is the only bound and the
                            // negative-balance setting is not consulted.
                            Math.addExact(coins, amount);
                        } catch (Exception e) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_invalid_coins_value));
                            return true;
                        }
                        if (amount <= 0) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_give_positive_amount));
                            return true;
                        }
                        File configFile = new File(main.getDataFolder(), "coins.yml");
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                        config.set(Bukkit.getPlayer(playerName).getUniqueId().toString() + ".coins", coins + amount);
                        try {
                            config.save(configFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_payment_error));
                            return true;
                        }
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_you_gived_player).replace("%player%", playerName).replace("%amount%", String.valueOf(amount)).replace("%symbol%", Variables.COINS_symbol_caractere).replace("%balance%", String.valueOf(coins + amount)));
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_need_valid_player));
                    }
                    return true;
                }
            }
            // Set replaces the balance outright, so no overflow test is needed; zero is accepted
            // because only values below zero are refused.
            if (args[0].equalsIgnoreCase("set")) {
                if (sender.hasPermission("obrolia.coins.admin")) {
                    String playerName = args[1];
                    boolean isPlayer = isPlayer(playerName);
                    if (isPlayer) {
                        int amount;
                        try {
                            amount = Integer.parseInt(args[2]);
                        } catch (Exception e) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_invalid_coins_value));
                            return true;
                        }
                        File configFile = new File(main.getDataFolder(), "coins.yml");
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                        if (Variables.COINS_negative) {
                            config.set(Bukkit.getPlayer(playerName).getUniqueId().toString() + ".coins", amount);
                        } else {
                            if (amount < 0) {
                                // A negative target balance, when negatives are off, reuses the
                                // not-enough-money text.
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_not_enough_money).replace("%player%", playerName));
                                return true;
                            }
                            config.set(Bukkit.getPlayer(playerName).getUniqueId().toString() + ".coins", amount);
                        }
                        try {
                            config.save(configFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_payment_error));
                            return true;
                        }

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_you_set_player).replace("%player%", playerName).replace("%symbol%", Variables.COINS_symbol_caractere).replace("%balance%", String.valueOf(amount)));
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_need_valid_player));
                    }
                    return true;
                }
            }

            if (args[0].equalsIgnoreCase("remove")) {
                if (sender.hasPermission("obrolia.coins.admin")) {
                    String playerName = args[1];
                    boolean isPlayer = isPlayer(playerName);
                    if (isPlayer) {
                        int coins = Coins.getCoinsPlayerInt(Bukkit.getPlayer(playerName));
                        int amount;
                        try {
                            amount = Integer.parseInt(args[2]);
                            // This throws only when coins - amount falls outside the int range, so
                            // a huge remove from a low balance is reported as an invalid value.
                            Math.subtractExact(coins, amount);
                        } catch (Exception e) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_invalid_coins_value));
                            return true;
                        }
                        if (amount <= 0) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_give_positive_amount));
                            return true;
                        }
                        File configFile = new File(main.getDataFolder(), "coins.yml");
                        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                        if (Variables.COINS_negative) {
                            config.set(Bukkit.getPlayer(playerName).getUniqueId().toString() + ".coins", coins - amount);
                        } else {
                            // For example, with a balance of 10, removing 25 would leave -15,
                            // which is refused unless negative balances are allowed.
                            if (coins - amount < 0) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_not_enough_money).replace("%player%", playerName));
                                return true;
                            }
                            config.set(Bukkit.getPlayer(playerName).getUniqueId().toString() + ".coins", coins - amount);
                        }
                        try {
                            config.save(configFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_payment_error));
                            return true;
                        }
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_you_removed_player).replace("%player%", playerName).replace("%amount%", String.valueOf(amount)).replace("%symbol%", Variables.COINS_symbol_caractere).replace("%balance%", String.valueOf(coins - amount)));
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_need_valid_player));
                    }
                    return true;
                }
            }

        } else {
            // More than three arguments print this error and then reach return false, so Bukkit
            // also shows the usage.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Variables.var_SM_COINS_error_cmd));
        }

        // This is also reached by a three-argument call whose first word is unknown or whose
        // sender lacks the admin permission.
        return false;
    }


    /**
     * Bukkit.getPlayer returns null when no online player matches, so the chained getPlayer()
     * throws; the empty catch turns that into false. Offline players therefore can never be
     * targets.
     */
    private static boolean isPlayer(String playerName) {
        Player player = null;
        try {
            player = Bukkit.getPlayer(playerName).getPlayer();
        } catch (Exception e) {
        }
        return player != null && player.isOnline();
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> arguments = new ArrayList<>();
        if (args.length == 1) {
            String input = args[0].toLowerCase();
            // Only the first letter is tested, so "bx" still suggests "balance"; input that starts
            // with no known letter, including empty input, falls to the else branch and lists
            // every allowed subcommand.
            if (input.startsWith("b")) {
                if (sender.hasPermission("obrolia.coins.player")) {
                    arguments.add("balance");
                }
            } else if (input.startsWith("g")) {
                if (sender.hasPermission("obrolia.coins.admin")) {
                    arguments.add("give");
                }
            } else if (input.startsWith("h")) {
                arguments.add("help");
            } else if (input.startsWith("p")) {
                // Pay is offered only to players, matching the handler, which refuses the console.
                if (sender instanceof Player p) {
                    if (p.hasPermission("obrolia.coins.pay")) {
                        arguments.add("pay");
                    }
                }
            } else if (input.startsWith("s")) {
                if (sender.hasPermission("obrolia.coins.admin")) {
                    arguments.add("set");
                }
            } else if (input.startsWith("r")) {
                if (sender.hasPermission("obrolia.coins.admin")) {
                    arguments.add("remove");
                }
            } else {

                arguments.add("help");
                if (sender.hasPermission("obrolia.coins.player")) {
                    arguments.add("balance");
                }
                if (sender.hasPermission("obrolia.coins.admin")) {
                    arguments.add("give");
                }
                if (sender instanceof Player p) {
                    if (p.hasPermission("obrolia.coins.pay")) {
                        arguments.add("pay");
                    }
                }
                if (sender.hasPermission("obrolia.coins.admin")) {
                    arguments.add("set");
                }
                if (sender.hasPermission("obrolia.coins.admin")) {
                    arguments.add("remove");
                }

            }
            return arguments;

        } else if (args.length == 2) {
            // Returning null lets Bukkit fall back to its default suggestion of online player
            // names.
            return null;

        } else if (args.length == 3) {
            // The "[value]" hint appears only while the amount is still empty and the subcommand
            // takes an amount; once typing starts, nothing is suggested.
            int len = args[2].length();
            String val = args[0].toLowerCase();
            if (!val.equals("balance")) {
                if (len > 0) {
                    return Collections.emptyList();
                }
                return Collections.singletonList("[value]");

            } else {
                // Balance takes only a player name, so there is nothing to suggest for a third
                // argument.
                return Collections.emptyList();
            }
        }
        // Four or more arguments get no suggestions, since the command rejects them.
        return Collections.emptyList();
    }

}

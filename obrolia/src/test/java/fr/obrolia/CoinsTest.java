/*
 * Exercises the /coins command from player and console senders, reading balances back from
 * coins.yml. The first test traces balances through pay, give, remove and set, then turns on
 * coins.negative so they may drop below zero. The second checks that help follows permissions and
 * that each malformed command gets its own answer.
 */
package fr.obrolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class CoinsTest extends StandInTestBase {

    /**
     * Balances sit in coins.yml under the player's UUID followed by ".coins".
     */
    private int coins(String name) {
        return YamlConfiguration.loadConfiguration(dataFile("coins.yml"))
                .getInt(server.getPlayerExact(name).getUniqueId() + ".coins");
    }

    @Test
    void balancesMoveAndStayPositiveUnlessNegativeIsAllowed() throws Exception {
        // Alice is op, so she may give; each player starts at 100 on joining.
        run("op Alice", "join Alice", "join Bob");
        assertEquals(100, coins("Bob"));
        assertTrue(run("Bob /coins").contains("[to Bob] You have 100 $."));
        assertTrue(run("Bob /coins balance Alice").contains("[to Bob] Alice has 100 $."));
        // Bob 100 - 30 = 70 and Alice 100 + 30 = 130; then Bob 70 + 5 = 75 and Alice 130 - 20 =
        // 110.
        assertTrue(run("Bob /coins pay Alice 30").contains("[to Bob] You paid 30 $ to Alice. Your balance: 70 $."));
        assertTrue(run("Alice /coins give Bob 5").contains("[to Alice] You gave 5 $ to Bob. Their balance: 75 $."));
        assertTrue(run("console /coins remove Alice 20").contains("[to CONSOLE] You removed 20 $ from Alice. Their balance: 110 $."));
        assertTrue(run("console /coins set Bob 7").contains("[to CONSOLE] The balance of Bob is now 7 $."));
        assertEquals(110, coins("Alice"));

        // With 7 coins Bob can neither pay 8 nor lose 8, and setting -1 is not allowed, so he
        // stays at 7.
        String refused = run("Bob /coins pay Alice 8", "console /coins remove Bob 8", "console /coins set Bob -1");
        assertTrue(refused.contains("[to Bob] Not enough coins for this transaction with Alice."));
        assertTrue(refused.contains("[to CONSOLE] Not enough coins for this transaction with Bob."));
        assertEquals(7, coins("Bob"));

        configure("coins.negative", true);
        // Once negatives are allowed, 7 - 8 = -1, and removing 8 more gives -9.
        assertTrue(run("Bob /coins pay Alice 8").contains("Your balance: -1 $."));
        assertTrue(run("console /coins remove Bob 8").contains("Their balance: -9 $."));
        // A sum past the int range is refused rather than wrapped round.
        assertTrue(run("Bob /coins pay Alice 2147483647").contains("[to Bob] Invalid amount."));
        // Alice's 118 after Bob's payment is overwritten with a negative set.
        run("console /coins set Alice -20");
        assertEquals(-9, coins("Bob"));
        assertEquals(-20, coins("Alice"));
    }

    @Test
    void helpFollowsPermissionsAndErrorsAreAnswered() {
        run("join Alice", "join Bob");
        String help = run("Bob /coins help");
        assertTrue(help.contains("[to Bob] /coins pay <player> <amount> : to a specific player"));
        // Bob lacks the permission for give, so that line is left out of his help.
        assertFalse(help.contains("/coins give"));
        assertTrue(run("console /coins help").contains("[to CONSOLE] /coins set <player> <amount>"));

        // One answer per command, in order: the console can't use bare /coins or pay, "x" is not a
        // number, 0 is not positive, 101 is over Bob's 100, paying oneself, an unknown player for
        // pay and for balance, the console's set and remove errors, and four arguments bring two
        // lines, the hint and the usage.
        assertEquals("""
                [to CONSOLE] You must be a player to use this command.
                [to CONSOLE] You must be a player to use this command.
                [to Bob] Invalid amount.
                [to Bob] The amount must be a positive number.
                [to Bob] Not enough coins for this transaction with Alice.
                [to Bob] You can't pay yourself.
                [to Bob] This player is not online.
                [to Bob] This player is not online.
                [to CONSOLE] Invalid amount.
                [to CONSOLE] The amount must be a positive number.
                [to Bob] Wrong command, see /coins help
                [to Bob] /coins [help|balance|pay|give|set|remove] [player] [amount]
                """, run("console /coins", "console /coins pay Bob 5", "Bob /coins pay Alice x",
                "Bob /coins pay Alice 0", "Bob /coins pay Alice 101", "Bob /coins pay Bob 5", "Bob /coins pay Nobody 5",
                "Bob /coins balance Nobody", "console /coins set Bob x", "console /coins remove Bob 0", "Bob /coins a b c d"));
    }
}

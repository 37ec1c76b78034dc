// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

import java.util.*;

public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public void depositPlayer(String player, double amount) {
        // Prints instead of returning Vault's EconomyResponse.
        System.out.println("Deposited " + amount + " to " + player + ", balance " + balances.merge(player, amount, Double::sum));
    }
}

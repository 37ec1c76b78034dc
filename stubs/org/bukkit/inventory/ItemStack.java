// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
    private String text;

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short data) { text = amount + " " + type + ":" + data; }

    /**
     * Only appends the map to the text; Bukkit stores the enchantments.
     */
    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) { text += " " + enchantments; }

    public String toString() { return text; }
}

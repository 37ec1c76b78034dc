// Stand-in for Bukkit's Enchantment.
package org.bukkit.enchantments;

import java.util.Arrays;

public enum Enchantment {
    /**
     * Only one enchantment; other ids give null here, unlike Bukkit.
     */
    DAMAGE_ALL(16);

    private final int id;

    Enchantment(int id) { this.id = id; }

    public static Enchantment getById(int id) {
        return Arrays.stream(values()).filter(enchantment -> enchantment.id == id).findFirst().orElse(null);
    }
}

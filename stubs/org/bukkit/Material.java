// Stand-in for Bukkit's Material.
package org.bukkit;

import java.util.Arrays;

public enum Material {
    /**
     * Only five materials; Bukkit knows most other ids, but here they give null.
     */
    STONE(1), WOOL(35), MOB_SPAWNER(52), DIAMOND(264), DIAMOND_SWORD(276);

    private final int id;

    Material(int id) { this.id = id; }

    public static Material getMaterial(int id) {
        return Arrays.stream(values()).filter(material -> material.id == id).findFirst().orElse(null);
    }
}

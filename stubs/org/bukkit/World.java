// Stand-in for Bukkit's World.
package org.bukkit;

import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.ItemStack;

public class World {
    /**
     * Only experience orbs can be spawned; other types throw ClassCastException here, unlike
     * Bukkit.
     */
    public <T> T spawn(Location location, Class<T> type) { return type.cast(new ExperienceOrb(location)); }

    public void dropItemNaturally(Location location, ItemStack item) { System.out.println("Dropped " + item + " at " + location); }
}

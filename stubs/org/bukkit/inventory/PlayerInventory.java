// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    public final ItemStack[] contents = new ItemStack[36];

    public int firstEmpty() { return Arrays.asList(contents).indexOf(null); }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            // A full inventory throws here; Bukkit returns the leftovers.
            contents[firstEmpty()] = item;
            System.out.println("Added " + item + " to inventory");
        }
    }
}

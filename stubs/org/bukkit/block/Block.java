// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
    private final int typeId;
    private final Location location;

    public Block(int typeId, Location location) {
        this.typeId = typeId;
        this.location = location;
    }

    /**
     * Type never changes; no setType exists here.
     */
    public int getTypeId() { return typeId; }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location; }
}

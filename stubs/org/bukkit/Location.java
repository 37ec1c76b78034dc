// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location {
    private final World world;
    private final String text;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        text = "(" + x + ", " + y + ", " + z + ")";
    }

    public World getWorld() { return world; }

    /**
     * Unlike Bukkit, omits world, yaw and pitch.
     */
    public String toString() { return text; }
}

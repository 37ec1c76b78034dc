// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    public final Set<String> permissions = new HashSet<>();
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public void sendRawMessage(String message) { sendMessage(message); }

    /**
     * Returns the same instance each call; Bukkit returns a fresh copy.
     */
    public Location getLocation() { return location; }

    public PlayerInventory getInventory() { return inventory; }
}

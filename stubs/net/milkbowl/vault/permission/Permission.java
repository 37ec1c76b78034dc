// Stand-in for Vault's Permission.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permission {
    /**
     * Players pass only nodes listed in permissions.
     */
    public boolean has(CommandSender sender, String node) {
        return !(sender instanceof Player) || ((Player) sender).permissions.contains(node);
    }
}

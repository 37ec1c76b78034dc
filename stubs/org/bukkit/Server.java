// Stand-in for a Bukkit server.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    /**
     * Has no Bukkit counterpart: it feeds standard input lines to console until a line reading
     * stop, then disables the plugin.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.hookVault();
        server.load();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
            server.console(line);
        }
        server.pluginManager.disablePlugin(server.plugin);
    }

    public void hookVault() {
        servicesManager.register(Economy.class, new Economy());
        servicesManager.register(Permission.class, new Permission());
    }

    public JavaPlugin load() throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File("plugins", description.getName()));
        plugin.setEnabled(true);
        return plugin;
    }

    /**
     * The verbs grant, break, fill and as exist only here; any other line becomes a console
     * command.
     */
    public void console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("grant")) {
            player(words[1]).permissions.add(words[2]);
        } else if (words[0].equals("break")) {
            Location at = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
            BlockBreakEvent event = new BlockBreakEvent(new Block(Integer.parseInt(words[2]), at), player(words[1]));
            // Any seventh word marks the break as cancelled.
            event.cancelled = words.length > 6;
            pluginManager.callEvent(event);
        } else if (words[0].equals("fill")) {
            Arrays.fill(player(words[1]).getInventory().contents, new ItemStack(Material.STONE, 64));
        } else if (words[0].equals("as")) {
            command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
        } else {
            command(new CommandSender("CONSOLE"), words);
        }
    }

    private void command(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        if (plugin.isEnabled() && plugin.getDescription().getCommands().containsKey(label)) {
            plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    /**
     * Players appear on first mention at (0, 64, 0).
     */
    private Player player(String name) { return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 64, 0))); }

    public Logger getLogger() { return Logger.getLogger("Minecraft"); }

    public PluginManager getPluginManager() { return pluginManager; }

    public ServicesManager getServicesManager() { return servicesManager; }
}

/*
 * Rewards a player who breaks a mob spawner block with configured chat messages, money, an
 * experience orb and items, using Vault for the economy and for permission checks. onEnable fills
 * the static economy and permission fields from Bukkit's services manager and disables the plugin
 * if either is missing. Only after both lookups succeed does it register the block-break listener
 * and write the default config. The listener re-reads the config on every break, so changes loaded
 * by /sdr reload apply to later breaks.
 */
package me.talsator.SpawnerDestructionRewards;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnerDestructionRewards extends JavaPlugin implements Listener {

    /**
     * Put in front of command replies; the enable and disable log lines write the same tag
     * literally instead.
     */
    public final String prefix = "[SDR]";
    /**
     * Shared static handle set by setupEconomy; onBlockBreak calls it without a null check, which
     * holds because the listener is only registered once this is non-null.
     */
    public static Economy economy = null;
    public static Permission permission = null;
    public static Logger log;

    @Override
    public void onDisable() {
        System.out.println("[SDR] " + getDescription().getVersion() + "v Disabled");
    }

    @Override
    public void onEnable() {
        System.out.println("[SDR] " + getDescription().getVersion() + "v Enabled");

        log = getServer().getLogger();
        // Both lookups must run before the null checks below, because those checks read the static
        // fields rather than the returned booleans.
        setupEconomy();
        setupPermissions();
        if (economy == null) {
            log.info("[SDR] No economy found,disablig plugin.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        if (permission == null) {
            log.info("[SDR] No permission found,disablig plugin.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        getServer().getPluginManager().registerEvents(this, this);
        // copyDefaults(true) merges the defaults bundled with the plugin into the loaded config,
        // so saveConfig then writes any missing keys to disk.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
        reloadConfig();
    }

    /**
     * Every path returns true, so Bukkit never prints the command's usage text; an unknown
     * subcommand gets no reply, and a refused reload falls through to the final return.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("sdr")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.GREEN + "---- SDR ----");
                sender.sendMessage(ChatColor.GREEN + "/sdr reload >>> Reload config.");
                return true;
            } else if (args[0].equalsIgnoreCase("reload")) {
                // The check goes through the Vault permission provider with the sender, which
                // covers the console as well as players.
                if (!permission.has(sender, "sdr.reload")) {
                    sender.sendMessage(ChatColor.DARK_RED + prefix + " You don't have permission to use this command!");
                } else {
                    reloadConfig();
                    sender.sendMessage(ChatColor.GREEN + prefix + " Config reloaded");
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * onEnable ignores this return value and inspects the static field instead.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }

    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // 52 is the block id of a mob spawner
        if (event.isCancelled() || event.getBlock().getTypeId() != 52) {
            return;
        }
        if (event.getPlayer() instanceof Player) {
            // Each reward key is optional and is skipped when absent, so a config may define any
            // subset of messages, money, experience and items.
            if (getConfig().contains("messages")) {
                for (String msg : getConfig().getStringList("messages")) {
                    // The player name is substituted before colour parsing, so a name containing a
                    // %c% token would also be turned into a colour.
                    event.getPlayer().sendRawMessage(parseToColor(msg.replace("%playername%", event.getPlayer().getName())));
                }
            }
            if (getConfig().contains("money")) {
                // Deposits by player name, and the amount is read as a double from the money key.
                economy.depositPlayer(event.getPlayer().getName(), getConfig().getDouble("money"));
            }
            if (getConfig().contains("experience")) {
                // Spawns a single orb at the broken block carrying the whole configured amount.
                ExperienceOrb exp = event.getBlock().getWorld().spawn(event.getBlock().getLocation(), ExperienceOrb.class);
                exp.setExperience(getConfig().getInt("experience"));
            }
            if (getConfig().contains("items")) {
                // Expects a list of maps with the keys id, data, amount and enchantments, each
                // value an Integer; a value of another type throws ClassCastException and ends
                // reward handling for this break.
                List<?> items = getConfig().getMapList("items");
                if (items != null) {
                    Iterator<?> iterator = items.iterator();
                    Iterator<?> enchantmentIterator = null;
                    Object value;
                    while (iterator.hasNext()) {
                        // These are reset for each entry, so an entry without amount gets 1 and
                        // one without data uses the two-argument ItemStack constructor.
                        Map<Enchantment, Integer> enchantments = new HashMap<>();
                        List<?> enchantmentList = null;
                        Short dataValue = null;
                        int amount = 1;
                        Material material = null;
                        ItemStack itemStack = null;
                        Map<?, ?> itemMap = (Map<?, ?>) iterator.next();
                        value = itemMap.get("id");
                        if (value != null) {
                            material = Material.getMaterial((Integer) value);
                        }
                        value = itemMap.get("data");
                        if (value != null) {
                            dataValue = ((Integer) value).shortValue();
                        }
                        value = itemMap.get("amount");
                        if (value != null) {
                            amount = (Integer) value;
                        }
                        value = itemMap.get("enchantments");
                        if (value != null) {
                            enchantmentList = (List<?>) value;
                        }
                        if (enchantmentList != null) {
                            enchantmentIterator = enchantmentList.iterator();
                            while (enchantmentIterator.hasNext()) {
                                // Reuses itemMap for the enchantment entry, which is safe because
                                // the item's own map is not read again after this point.
                                itemMap = (Map<?, ?>) enchantmentIterator.next();
                                value = itemMap.get("id");
                                // An entry is kept only when its id resolves to a known
                                // enchantment and it has a level; any other entry is dropped
                                // without a message, and a repeated id keeps the last level.
                                if (value != null && Enchantment.getById((Integer) value) != null) {
                                    value = itemMap.get("level");
                                    if (value != null) {
                                        enchantments.put(Enchantment.getById((Integer) itemMap.get("id")), (Integer) itemMap.get("level"));
                                    }

                                }
                            }
                        }
                        PlayerInventory inventory = event.getPlayer().getInventory();
                        // A missing id or one that getMaterial cannot resolve skips the whole
                        // entry, including its enchantments.
                        if (material == null) {
                            continue;
                        }
                        if (dataValue != null) {
                            itemStack = new ItemStack(material, amount, dataValue);
                        } else {
                            itemStack = new ItemStack(material, amount);
                        }
                        if (enchantments != null && !enchantments.isEmpty()) {
                            // The unsafe variant accepts levels above the normal maximum and
                            // enchantments not normally allowed on the item.
                            itemStack.addUnsafeEnchantments(enchantments);
                        }
                        if (itemStack != null) {
                            Location loc = event.getPlayer().getLocation();
                            // Drop the item at the player's feet when the inventory has no free slot
                            if (inventory.firstEmpty() == -1) {
                                loc.getWorld().dropItemNaturally(loc, itemStack);
                            } else {
                                inventory.addItem(itemStack);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces tokens of the form %c%, where c is a ChatColor's code character, with that colour's
     * chat code; for example "%a%Hi" becomes the green code followed by "Hi".
     */
    public String parseToColor(String text) {

        // codes and replacements are parallel arrays in ChatColor.values() order, so codes[i]
        // belongs to replacements[i].
        String[] codes = new String[ChatColor.values().length];
        ChatColor[] replacements = new ChatColor[ChatColor.values().length];
        ChatColor[] values = ChatColor.values();
        int index = 0;
        for (ChatColor color : values) {
            codes[index] = "%" + color.getChar() + "%";
            index++;
        }
        index = 0;
        for (ChatColor color : values) {
            replacements[index] = color;
            index++;
        }

        index = 0;
        if (replacements != null && codes != null) {
            for (String code : codes) {
                // Concatenating with an empty string turns the ChatColor into its chat code via
                // toString; tokens are replaced one colour at a time in enum order.
                text = text.replace(code, replacements[index] + "");
                index++;
            }
        }
        return text;
    }
}

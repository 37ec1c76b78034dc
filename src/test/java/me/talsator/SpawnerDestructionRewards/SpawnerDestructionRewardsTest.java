/*
 * Drives the plugin through the stub server by sending console lines and checking what the stubs
 * print to a captured System.out. The tests cover enabling without an economy, the default config,
 * help and disable output, permission-gated reload, and spawner rewards. setUp clears the config
 * file and the plugin's static Vault fields, so no test depends on another's state.
 */
package me.talsator.SpawnerDestructionRewards;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.junit.*;

public class SpawnerDestructionRewardsTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The path is relative to the working directory and matches the data folder Server.load builds
     * from the plugins folder and the plugin name.
     */
    private final File config = new File("plugins/SpawnerDestructionRewards/config.yml");
    private final Server server = new Server();

    @Before
    public void setUp() throws Exception {
        // Deleted so that each load writes the defaults afresh.
        config.delete();
        // These statics outlive a single test, so resetting them keeps an earlier test's providers
        // from leaking in.
        SpawnerDestructionRewards.economy = null;
        SpawnerDestructionRewards.permission = null;
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void enableNeedsAnEconomyAndWritesTheDefaultConfig() throws Exception {
        server.getServicesManager().register(Permission.class, new Permission());
        // With only a permission provider registered, load returns a plugin that is not enabled.
        assertFalse(server.load().isEnabled());
        server.hookVault();
        assertTrue(server.load().isEnabled());
        assertTrue(new String(Files.readAllBytes(config.toPath())).contains("experience: 50"));
    }

    @Test
    public void sdrShowsTheHelpAndStopDisables() throws Exception {
        // Set before main runs, because main's Scanner reads System.in.
        System.setIn(new ByteArrayInputStream("/sdr\nstop\n".getBytes()));
        Server.main(null);
        assertTrue(out.toString("UTF-8").endsWith("Reload config.\n[SDR] 1.0v Disabled\n"));
    }

    @Test
    public void reloadNeedsThePermissionAndRereadsTheConfig() throws Exception {
        server.hookVault();
        server.load();
        Files.write(config.toPath(), "money: 7\nitems:\n- amount: 1\n- id: 264\n".getBytes());
        assertTrue(run("as Steve /sdr reload").contains("have permission"));
        // grant adds the node to Steve's permission set before the second command runs.
        assertTrue(run("grant Steve sdr.reload", "as Steve /sdr reload").contains("Config reloaded"));
        // Removed keys give nothing; an item needs an id, not an amount.
        assertEquals("Deposited 7.0 to Steve, balance 7.0\nAdded 1 DIAMOND:0 to inventory\n", run("break Steve 52 1 2 3"));
    }

    @Test
    public void onlyASpawnerPaysTheRewards() throws Exception {
        server.hookVault();
        server.load();
        // Another block, or a cancelled break, pays nothing.
        assertEquals("", run("break Steve 1 5 60 5", "break Steve 52 5 60 5 c"));
        assertEquals("[to Steve] \u00a7aWell done, Steve! \u00a7eYou broke a spawner.\nDeposited 100.0 to Steve, balance 100.0\n"
                + "Experience orb of 50 at (5.0, 60.0, 5.0)\nAdded 2 DIAMOND:0 to inventory\nAdded 1 WOOL:14 to inventory\n"
                + "Added 1 DIAMOND_SWORD:0 {DAMAGE_ALL=5} to inventory\n", run("break Steve 52 5 60 5"));
        // fill puts stone in all 36 slots, so the diamonds drop at Steve's spot (0, 64, 0) rather
        // than at the block.
        assertTrue(run("fill Steve", "break Steve 52 5 60 5").contains("Dropped 2 DIAMOND:0 at (0.0, 64.0, 0.0)"));
    }
}

/*
 * Runs the plug-in end to end: each test builds a new Server over a JUnit temporary folder, feeds
 * it console lines, and checks the printed text, the players' metadata and the per-player YAML
 * files the plug-in writes. Time moves only on "tick" lines, so the delayed loads (20 ticks after
 * enable, 40 after join) are checked one tick short and then on time. Energy is checked both
 * through the helper that ADUtils holds and through the bar and walk speed that "look" prints.
 */
package api.legendaryclasses;

import static org.junit.jupiter.api.Assertions.*;

import api.aimandev.interfaces.IClassHelper;
import api.aimandev.utils.ADUtils;
import api.legendaryclasses.player.PlayerClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in through the stand-in server's console, as plugin.yml loads it.
class LegendaryClassesTest {

    /**
     * JUnit gives each test its own empty folder, so saved player files never carry over between
     * tests.
     */
    @TempDir
    File folder;
    /**
     * The Server's console prints here; run() clears it first, so each call returns only the
     * output of its own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Constructing the Server also points Bukkit at it and enables the plug-in, so every test
        // starts at tick 0 with the plug-in enabled and nobody online.
        server = new Server(folder, new PrintStream(out, true));
    }

    // Runs console lines and gives what they printed.
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    private String meta(String name, String key) {
        Player player = Bukkit.getPlayer(name);
        // Gives null when the key is absent, which is how a test sees that a player's class has
        // not been loaded yet.
        return player.hasMetadata(key) ? player.getMetadata(key).get(0).asString() : null;
    }

    private File saved(String name) {
        // The Server puts the data folder under plugins/ with the plug-in's name, which the log
        // prefix asserted in disableSavesEveryOnlinePlayer shows is LegendaryClasses.
        return new File(folder, "plugins/LegendaryClasses/" + name + ".yml");
    }

    private String savedClass(String name) throws Exception {
        // trim() drops the newline the YAML dump ends with, leaving for example "class:
        // TestClass".
        return Files.readString(saved(name).toPath()).trim();
    }

    @Test
    void enableLoadsOnlinePlayersAfter20Ticks() throws Exception {
        // Written before Steve joins, so the load after enable reads TestClass for him instead of
        // giving him the default class.
        saved("Steve").getParentFile().mkdirs();
        Files.writeString(saved("Steve").toPath(), "class: TestClass\n");
        // The enable-time load was scheduled at tick 0, so after 19 ticks it has not run; Alex,
        // who has no file, is given Farmer once it does.
        run("join Steve", "join Alex", "tick 19");
        assertNull(meta("Steve", "class"));
        // TestClass brings a bar and walk speed 1.0, while a stub player starts at 0.2.
        assertEquals("bar Energy 0.0\nwalk speed 1.0\n", run("tick 1", "look Steve"));
        assertEquals("Farmer", meta("Alex", "class"));
    }

    @Test
    void setChangesClassUnderBothLabels() throws Exception {
        run("join Steve", "tick 40");
        // Only the display name changes, so the command must still find the player by the name
        // Steve; the stub Player prefixes its messages with that name.
        Bukkit.getPlayer("Steve").setDisplayName("Nick");
        assertEquals("Class successfully changed!\n[Steve] [LegendaryClasses] You class changed to TestClass.\n",
                run("lc set TestClass Steve"));
        assertEquals("TestClass", meta("Steve", "class"));
        assertEquals("20", meta("Steve", "energy"));
        assertEquals("class: TestClass", savedClass("Steve"));
        // The bar reads 0.0 although energy is 20, so setting the class does not fill the bar.
        assertEquals("bar Energy 0.0\nwalk speed 1.0\n", run("look Steve"));
        // The long label runs the same command and saves Farmer over TestClass.
        run("legendaryclasses set Farmer Steve");
        assertEquals("class: Farmer", savedClass("Steve"));
    }

    @Test
    void commandErrorsChangeNothing() throws Exception {
        run("join Steve", "tick 40", "lc set TestClass Steve");
        // Without a player name the command only prints its usage.
        assertEquals("Wrong command usage! Example of command: /lc set Farmer PlayerName\n", run("lc set TestClass"));
        // No player Bob is online: nothing is printed and, as checked below, no file for Bob is
        // written.
        assertEquals("", run("lc set Farmer Bob"));
        assertEquals("Class Nobody not found!\n", run("lc set Nobody Steve"));
        assertEquals("TestClass", meta("Steve", "class"));
        assertEquals("class: TestClass", savedClass("Steve"));
        assertEquals("bar Energy 0.0\nwalk speed 1.0\n", run("look Steve"));
        assertFalse(saved("Bob").exists());
    }

    @Test
    void joinRestoresSavedClassAfter40Ticks() throws Exception {
        // The first tick 20 lets the enable-time load pass before anyone joins; rejoining creates
        // a new Player with no metadata, and tick 39 stops one short of the 40-tick load.
        run("tick 20", "join Steve", "tick 40", "lc set TestClass Steve", "quit Steve", "join Steve", "join Alex", "tick 39");
        assertNull(meta("Steve", "class"));
        // Before the load there is no bar and only the stub's default walk speed 0.2.
        assertEquals("walk speed 0.2\n", run("look Steve"));
        // One more tick restores TestClass from Steve's saved file.
        assertEquals("bar Energy 0.0\nwalk speed 1.0\n", run("tick 1", "look Steve"));
        assertEquals("Farmer", meta("Alex", "class"));
    }

    @Test
    void quitStopsRegenSavesAndClears() throws Exception {
        run("join Steve", "join Alex", "tick 40", "lc set TestClass Steve");
        Player steve = Bukkit.getPlayer("Steve");
        // Energy goes from 20 to 15.
        ADUtils.getClassHelper().subtractEnergy(5, steve);
        run("quit Steve", "quit Alex", "tick 100");
        // Still 15 after 100 ticks, so quitting stopped the regen timer; steve is held in a
        // variable because Bukkit.getPlayer no longer finds him after quit.
        assertEquals(15, ADUtils.getClassHelper().getEnergy(steve));
        assertFalse(steve.hasMetadata("class"));
        // Alex's class was never changed, so his file holds the Farmer class he was given after
        // joining.
        assertEquals("class: Farmer", savedClass("Alex"));
    }

    @Test
    void disableSavesEveryOnlinePlayer() throws Exception {
        run("join Alex", "tick 40");
        // stop() bypasses run(), so the output is cleared by hand; the log lines carry the plug-in
        // name prefix that the Server's logger adds.
        out.reset();
        server.stop();
        assertEquals("[LegendaryClasses] Saving player data...\n[LegendaryClasses] All player data saved!\n", out.toString());
        assertEquals("class: Farmer", savedClass("Alex"));
    }

    @Test
    void regenTimerKeepsEnergyWithinBounds() throws Exception {
        // Constructing a PlayerClass is enough for lc set to find it by name; Drain has maximum 4
        // and an energy regen of -3.
        new PlayerClass("Drain").setMaxEnergy(4).setEnergyRegen(-3).setRegenTime(2);
        run("join Steve", "tick 40", "lc set TestClass Steve");
        // Leaves 18 of 20.
        ADUtils.getClassHelper().subtractEnergy(2, Bukkit.getPlayer("Steve"));
        // Within 20 ticks one regen step gives 19 of 20, shown as 0.95; 40 ticks later the bar
        // reads 1.0 and no more, so regen stops at the maximum.
        assertEquals("bar Energy 0.95\nwalk speed 1.0\n", run("tick 20", "look Steve"));
        assertEquals("bar Energy 1.0\nwalk speed 1.0\n", run("tick 40", "look Steve"));
        run("lc set Drain Steve", "tick 20");
        // 0.25 is 1 of 4: starting from 4, one -3 step gives 1 and the next would give -2, so the
        // timer leaves energy at 1 rather than going below zero.
        assertEquals("bar Energy 0.25\nwalk speed 0.25\n", run("tick 40", "look Steve"));
        run("lc set Farmer Steve", "tick 20");
        // No bar 20 ticks after switching to Farmer, so the switch removed Drain's bar and its
        // timer did not draw it again.
        assertEquals("walk speed 0.25\n", run("look Steve"));
    }

    @Test
    void energyCallsRefuseAboveMaxAndBelowZero() throws Exception {
        run("join Steve", "tick 40", "lc set TestClass Steve");
        Player steve = Bukkit.getPlayer("Steve");
        IClassHelper helper = ADUtils.getClassHelper();
        // Starting at 20 of 20: adding 1 would give 21 and is refused, subtracting 20 reaches 0
        // and is allowed, a further 1 would give -1 and is refused, and adding 5 gives 5.
        assertFalse(helper.addEnergy(1, steve));
        assertTrue(helper.subtractEnergy(20, steve));
        assertFalse(helper.subtractEnergy(1, steve));
        assertTrue(helper.addEnergy(5, steve));
        helper.setEnergy(10, steve);
        assertEquals(10, helper.getEnergy(steve));
        // setEnergy updates the bar at once: 10 of 20 is 0.5.
        assertEquals("bar Energy 0.5\nwalk speed 1.0\n", run("look Steve"));
    }

    @Test
    void hooksReachThePlayersClass() throws Exception {
        List<String> calls = new ArrayList<>();
        // An anonymous subclass, found by lc set just as Drain is, whose hooks record each call in
        // order.
        new PlayerClass("Hooked") {
            @Override
            public void onPlayerAttackEntity(Player player, LivingEntity entity) {
                calls.add("attack " + entity.getType());
            }

            @Override
            public void onPlayerDamaged(Player player, EntityDamageEvent.DamageCause damageCause) {
                calls.add("damaged " + damageCause);
            }

            @Override
            public void onPlayerDeath(Player player) {
                calls.add("death " + player.getDisplayName());
            }
        };
        // The Server fires attack with Steve as the damager and a new zombie as the damaged
        // entity, so the attack hook sees ZOMBIE; the death hook prints the display name, still
        // Steve.
        run("join Steve", "tick 40", "lc set Hooked Steve", "attack Steve", "hurt Steve FALL", "die Steve");
        assertEquals(List.of("attack ZOMBIE", "damaged FALL", "death Steve"), calls);
    }
}

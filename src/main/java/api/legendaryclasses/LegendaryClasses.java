/*
 * Plugin entry point. On enable it registers the event listener and both command names, then a
 * second later installs the ClassHelper and loads every online player's class. On disable it
 * writes each online player's class to their data file. The static instance is what the listener
 * and helper use to schedule tasks and to own player metadata.
 */
package api.legendaryclasses;

import api.aimandev.utils.ADUtils;
import api.legendaryclasses.commands.LCCommand;
import api.legendaryclasses.listeners.PlayerListener;
import api.legendaryclasses.player.ClassHelper;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LegendaryClasses extends JavaPlugin {

    private static LegendaryClasses instance;

    @Override
    public void onEnable() {
        instance = this;
        getServer().getPluginManager().registerEvents(new PlayerListener(), instance);

        //Commands
        getCommand("lc").setExecutor(new LCCommand());
        getCommand("legendaryclasses").setExecutor(new LCCommand());

        // Runs 20 ticks later; the ClassHelper is only installed here, after that delay.
        Bukkit.getScheduler().runTaskLater(getInstance(), new Runnable() {
            @Override
            public void run() {

                ADUtils.setClassHelper(new ClassHelper());

                for (Player player : Bukkit.getOnlinePlayers()) {
                    ADUtils.getClassHelper().loadPlayer(player);
                }
            }
        }, 20L);

    }

    @Override
    public void onDisable() {
        getLogger().info(ChatColor.GOLD + "Saving player data...");
        for (Player player : Bukkit.getOnlinePlayers()) {
            ADUtils.getClassHelper().savePlayerData(player);
        }
        getLogger().info(ChatColor.GREEN + "All player data saved!");
    }

    public static LegendaryClasses getInstance() {
        return instance;
    }
}

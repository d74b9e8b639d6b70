/*
 * Declares the per-player class service that ADUtils hands out: finding and assigning a player's
 * class, reading and saving the player's YAML data file, energy with its timed regeneration and
 * boss bar, and clearing a player's state.
 */
package api.aimandev.interfaces;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.inventivetalent.bossbar.BossBar;

public interface IClassHelper {

    IPlayerClass getClassByPlayer(Player player);

    File getPlayerData(Player player);

    YamlConfiguration getPlayerConfig(Player player);

    void savePlayerData(Player player);

    boolean hasClass(Player player);

    void setToPlayerDefaultClass(Player player);

    void setToPlayerClass(IPlayerClass playerClass, Player player);

    IPlayerClass loadClassFromConfig(Player player);

    int getEnergy(Player player);

    void setEnergy(int energy, Player player);

    /**
     * The tests expect false when the result would exceed the class's maximum energy, and
     * subtractEnergy to return false when the result would go below zero.
     */
    boolean addEnergy(int add, Player player);

    boolean subtractEnergy(int subtract, Player player);

    void startRegen(Player player);

    BossBar getBossBar(String name, Player player);

    void stopRegen(Player player);

    void clearMeta(Player player);

    void clearBars(Player player);

    IPlayerClass getClass(String className);

    void loadPlayer(Player player);

    void updatePlayerAttributes(Player player);
}

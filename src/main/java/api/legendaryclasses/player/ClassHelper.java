/*
 * Keeps each player's class and energy as Bukkit metadata, persists the class name to a per-player
 * YAML file, and runs a repeating task that changes energy and redraws an energy boss bar. Class
 * lookups read metadata first, fall back to the file, and resolve names through the ClassList map.
 * setToPlayerClass is the main entry: stop regen, set class and full energy, save, start a new
 * regen task, apply walk speed.
 */
package api.legendaryclasses.player;

import api.aimandev.interfaces.IClassHelper;
import api.aimandev.interfaces.IPlayerClass;
import api.aimandev.utils.ADUtils;
import api.legendaryclasses.ClassList;
import api.legendaryclasses.LegendaryClasses;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.inventivetalent.bossbar.BossBar;
import org.inventivetalent.bossbar.BossBarAPI;

public class ClassHelper implements IClassHelper {

    @Override
    public IPlayerClass getClassByPlayer(Player player) {
        // Metadata wins over the file, so a class set this session is seen even before it is
        // saved.
        if (player.hasMetadata("class")) {
            String className = player.getMetadata("class").get(0).asString();
            return getClass(className);
        } else {
            return loadClassFromConfig(player);
        }
    }


    @Override
    public File getPlayerData(Player player) {
        String playerName = player.getName();
        // Files are named after the player name, e.g. Steve.yml in the plugin data folder.
        String fileName = playerName + ".yml";
        File pluginFolder = LegendaryClasses.getInstance().getDataFolder();
        return new File(pluginFolder, fileName);
    }

    @Override
    public YamlConfiguration getPlayerConfig(Player player) {
        File playerData = getPlayerData(player);

        if (playerData.exists()) {
            return YamlConfiguration.loadConfiguration(playerData);
        }
        // Null means the player has no saved file yet; callers must handle it.
        return null;
    }

    @Override
    public void savePlayerData(Player player) {
        IPlayerClass playerClass = getClassByPlayer(player);

        File playerData = getPlayerData(player);

        // Loading the existing file keeps any other keys already stored in it; only class is
        // overwritten.
        YamlConfiguration config = getPlayerConfig(player);

        if (config == null) {
            config = new YamlConfiguration();
        }

        config.set("class", playerClass.getClassName());
        try {
            config.save(playerData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasClass(Player player) {
        return getClassByPlayer(player) != null;
    }

    @Override
    public void setToPlayerDefaultClass(Player player) {
        // The default is Farmer with energy at its maximum; unlike setToPlayerClass, no file is
        // written, no regen task starts and walk speed is untouched.
        IPlayerClass playerClass = ClassList.farmer;
        player.setMetadata("class", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getClassName()));
        player.setMetadata("energy", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getMaxEnergy()));
    }

    @Override
    public void setToPlayerClass(IPlayerClass playerClass, Player player) {
        // Stopping first cancels the previous task, which captured the old class's regen values,
        // so it does not keep running alongside the new one.
        stopRegen(player); //Stop regen

        clearBars(player); //Clears bars

        player.setMetadata("class", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getClassName())); //Setting metadata to player
        player.setMetadata("energy", new FixedMetadataValue(LegendaryClasses.getInstance(), playerClass.getMaxEnergy())); // Setting energy meta

        // Saved after the metadata is set, so getClassByPlayer inside savePlayerData reads the new
        // class.
        savePlayerData(player); //Saving data to config

        startRegen(player); //Starting energy regen
        updatePlayerAttributes(player);
    }

    @Override
    public IPlayerClass loadClassFromConfig(Player player) {
        YamlConfiguration config = getPlayerConfig(player);
        if (config != null) {
            String className = config.getString("class");
            return getClass(className);
        }
        return null;
    }

    @Override
    public int getEnergy(Player player) {
        // Requires energy metadata to be present, as set by the class setters.
        return player.getMetadata("energy").get(0).asInt();
    }

    @Override
    public void setEnergy(int energy, Player player) {
        player.setMetadata("energy", new FixedMetadataValue(LegendaryClasses.getInstance(), energy));

        IPlayerClass playerClass = getClassByPlayer(player);

        BossBar bossBar = getBossBar(ChatColor.GRAY + "Energy", player);

        int maxEnergy = playerClass.getMaxEnergy();

        // Float division gives the bar fraction, e.g. 15 of 20 energy is 0.75.
        float progress = (float) energy / maxEnergy;

        bossBar.setProgress(progress);
    }

    @Override
    public boolean addEnergy(int add, Player player) {
        IPlayerClass playerClass = getClassByPlayer(player);
        int energy = getEnergy(player);
        int maxEnergy = playerClass.getMaxEnergy();
        int finalEnergy = energy + add;
        // Refuses rather than clamps: with energy 19 and max 20, adding 1 gives 20 and succeeds,
        // but adding 2 gives 21 and leaves energy at 19.
        if (finalEnergy <= maxEnergy) {
            setEnergy(finalEnergy, player);
            return true;
        }
        return false;
    }

    @Override
    public boolean subtractEnergy(int subtract, Player player) {
        int energy = getEnergy(player);
        int finalEnergy = energy - subtract;
        // Refuses to go below zero: with 2 energy, subtracting 3 fails and nothing changes.
        if (finalEnergy >= 0) {
            setEnergy(finalEnergy, player);
            return true;
        }
        return false;
    }

    @Override
    public void startRegen(Player player) {
        IPlayerClass playerClass = getClassByPlayer(player);
        int regen = playerClass.getEnergyRegen();
        // Regen time is in seconds and the scheduler counts ticks at 20 per second, so 3 seconds
        // becomes a 60-tick period.
        int regenTime = playerClass.getRegenTime() * 20;

        //Creating boss bar
        BossBarAPI.addBar(player, //Player to add bar
                new TextComponent( //Text
                        ChatColor.GRAY + "Energy"),
                playerClass.getColor(), //Color
                BossBarAPI.Style.NOTCHED_20, //Chunks amount
                0.0f, //Progress
                new BossBarAPI.Property[]{});//Properties(for exmaple pulsating)

        // The task captures this class and its regen amount, so a class change needs stopRegen and
        // a new startRegen. It first runs after 20 ticks, then every regenTime ticks, and its id
        // is stored so stopRegen can cancel it.
        final int task = Bukkit.getScheduler().runTaskTimer(LegendaryClasses.getInstance(), new Runnable() {
            @Override
            public void run() {
                BossBar bossBar = getBossBar(ChatColor.GRAY + "Energy", player); //getting boss bar to update it
                if (regen > 0) {
                    addEnergy(regen, player); //adding energy to a player
                } else if (regen < 0) {
                    subtractEnergy(-regen, player); //subtracting energy from the player
                } else if (regen == 0 || bossBar == null) {
                    // With no regen the task cancels itself, which also removes the player's bars
                    // and the class and task metadata.
                    stopRegen(player); //Stopping regen
                }

                //Updating boss bar size
                float maxEnergy = playerClass.getMaxEnergy();
                float energy = getEnergy(player);
                float progress = energy/maxEnergy;
                if (bossBar != null) {
                    bossBar.setProgress(progress);
                }
            }
        }, 20L, regenTime).getTaskId(); //Running task

        player.setMetadata("regenTask", new FixedMetadataValue(LegendaryClasses.getInstance(), task)); //setting task meta
    }

    @Override
    public BossBar getBossBar(String name, Player player) {
        Collection<BossBar> collection = BossBarAPI.getBossBars(player);
        for (BossBar bossBar : collection) {
            // Strips JSON characters from the stored message before comparing, e.g.
            // {"text":"Energy"} reduces to Energy; a name that itself contains quotes, colons,
            // braces or the word text will not match.
            String bossbarName = bossBar.getMessage().replace("\"", "").replace("text", "").replace(":", "").replace("{", "").replace("}", "");
            if (bossbarName.equals(name)) {
                return bossBar;
            }
        }
        return null;
    }

    @Override
    public void stopRegen(Player player) {
        // Without a recorded task the method returns at once, leaving bars and class metadata in
        // place.
        if (!player.hasMetadata("regenTask")) {
            return;
        }
        List<MetadataValue> metadata = player.getMetadata("regenTask");
        if (metadata.size() > 0) {
            int task = metadata.get(0).asInt();
            Bukkit.getScheduler().cancelTask(task);
        }

        clearBars(player);

        clearMeta(player);
    }

    @Override
    public void clearMeta(Player player) {
        // Energy metadata is kept; only class and regenTask are removed, and all bars are cleared.
        if (player.hasMetadata("class")) {
            player.removeMetadata("class", LegendaryClasses.getInstance());
        }

        if (player.hasMetadata("regenTask")) {
            player.removeMetadata("regenTask", LegendaryClasses.getInstance());
        }

        clearBars(player);
    }


    @Override
    public void clearBars(Player player) {
        BossBarAPI.removeAllBars(player);
    }

    @Override
    public IPlayerClass getClass(String className) {
        if (ClassList.list.containsKey(className)) {
            return ClassList.list.get(className);
        }
        return null;
    }

    @Override
    public void loadPlayer(Player player) {
        // Calls go through the helper held by ADUtils rather than this instance. Stopping first
        // clears any task and metadata left from an earlier load.
        ADUtils.getClassHelper().stopRegen(player);
        if (ADUtils.getClassHelper().hasClass(player)) {
            IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);
            // Reapplying a known class resets energy to that class's maximum and saves it again.
            ADUtils.getClassHelper().setToPlayerClass(playerClass, player);
        } else {
            ADUtils.getClassHelper().setToPlayerDefaultClass(player);
        }
    }

    @Override
    public void updatePlayerAttributes(Player player) {
        if (ADUtils.getClassHelper().hasClass(player)) {
            IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);

            float speed = playerClass.getPlayerSpeed();
            // A speed of zero or less leaves the current walk speed as it is.
            if (speed > 0) {
                player.setWalkSpeed(speed);
            }
        }
    }
}

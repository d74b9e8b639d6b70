package api.legendaryclasses.player;

import api.aimandev.interfaces.IPlayerClass;
import api.legendaryclasses.ClassList;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.inventivetalent.bossbar.BossBarAPI;

/**
 * Each instance registers itself under its name on construction, so a second class with the same
 * name replaces the first in ClassList.list.
 */
public class PlayerClass implements IPlayerClass {

    private String name;
    private int maxEnergy;
    private int energyRegen;
    private int regenTime;
    private BossBarAPI.Color color;
    private float playerSpeed;

    public PlayerClass(String name) {
        this.name = name;
        setColor(BossBarAPI.Color.GREEN); //Color of the boss bar
        setMaxEnergy(0); // The maximum energy of the class
        setEnergyRegen(0); // How many energy will be given to player. If you want to remove the energy then use - (minus) for example "-1"
        setRegenTime(0); /* How often should energy be given to the player in seconds
                            (the time should be integer (so the number should be without comas)) */
        setPlayerSpeed(0.25F);
        ClassList.list.put(name, this); //adding class to list
    }

    /**
     * These hooks do nothing here; subclasses such as the test class in ClassList override them.
     */
    @Override
    public void onPlayerAttackEntity(Player player, LivingEntity entity) {

    }

    @Override
    public void onPlayerDamaged(Player player, EntityDamageEvent.DamageCause damageCause) {

    }

    @Override
    public void onPlayerDeath(Player player) {

    }

    public PlayerClass setMaxEnergy(int maxEnergy) {
        this.maxEnergy = maxEnergy;
        return this;
    }

    public int getMaxEnergy() {
        return maxEnergy;
    }

    public PlayerClass setEnergyRegen(int regen) {
        energyRegen = regen;
        return this;
    }

    public int getEnergyRegen() {
        return energyRegen;
    }

    /**
     * Whole seconds; startRegen multiplies by 20 to get ticks.
     */
    public PlayerClass setRegenTime(int time) {
        regenTime = time;
        return this;
    }

    public BossBarAPI.Color getColor() {
        return color;
    }

    /**
     * Returns IPlayerClass rather than PlayerClass, so a chain cannot call the other setters after
     * it.
     */
    public IPlayerClass setColor(BossBarAPI.Color color) {
        this.color = color;
        return this;
    }

    public int getRegenTime() {
        return regenTime;
    }

    public String getClassName() {
        return name;
    }

    public PlayerClass setPlayerSpeed(float speed) {
        playerSpeed = speed;
        return this;
    }

    public float getPlayerSpeed() {
        return playerSpeed;
    }

}

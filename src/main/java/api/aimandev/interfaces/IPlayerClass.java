/*
 * Declares a player class: hooks for a player's attack, damage and death, plus its name, maximum
 * energy, regeneration amount and timing, boss-bar colour and walk speed.
 */
package api.aimandev.interfaces;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.inventivetalent.bossbar.BossBarAPI;

public interface IPlayerClass {

    void onPlayerAttackEntity(Player player, LivingEntity entity);

    void onPlayerDamaged(Player player, EntityDamageEvent.DamageCause damageCause);

    void onPlayerDeath(Player player);

    String getClassName();

    int getMaxEnergy();

    int getEnergyRegen();

    int getRegenTime();

    BossBarAPI.Color getColor();

    float getPlayerSpeed();
}

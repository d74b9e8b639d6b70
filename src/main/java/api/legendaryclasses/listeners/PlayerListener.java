/*
 * Bridges Bukkit events to the class system. Join schedules a delayed class load, and quit stops
 * regen, saves and clears metadata. Attack, damage and death events are passed to the hooks of the
 * player's class when one can be resolved. Resolution goes through the ClassHelper held by
 * ADUtils, reading player metadata first and the YAML file otherwise.
 */
package api.legendaryclasses.listeners;

import api.aimandev.interfaces.IPlayerClass;
import api.aimandev.utils.ADUtils;
import api.legendaryclasses.LegendaryClasses;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Loads 40 ticks after joining, later than the 20-tick delay at which the plugin installs
        // the helper on enable.
        Bukkit.getScheduler().runTaskLater(LegendaryClasses.getInstance(), new Runnable() {
            @Override
            public void run(){
                Player player = event.getPlayer();
                ADUtils.getClassHelper().loadPlayer(player);
            }
        }, 40L);
    }

    @EventHandler
    public void onPlayerExit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Order matters: stopRegen also drops the class metadata when a regen task is recorded, so
        // savePlayerData then takes the class from the file; clearMeta removes what remains.
        ADUtils.getClassHelper().stopRegen(player); //stoping regen
        ADUtils.getClassHelper().savePlayerData(player); //saving player data
        ADUtils.getClassHelper().clearMeta(player); //deleting metadatas
    }

    @EventHandler
    public void onPlayerAttackEntity(EntityDamageByEntityEvent event) {
        Entity damager = event.getDamager();
        Entity damaged = event.getEntity();
        // Only a player as the direct damager counts; for arrows or other projectiles Bukkit
        // reports the projectile, so the hook does not fire.
        if (damager.getType().equals(EntityType.PLAYER)) {
            Player player = (Player) damager;
            if (damaged instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity) damaged;
                // hasClass and getClassByPlayer each resolve the class again, reading the data
                // file when no class metadata is present.
                if (ADUtils.getClassHelper().hasClass(player)) {
                    IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);
                    playerClass.onPlayerAttackEntity(player, livingEntity);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerDamaged(EntityDamageEvent event) {
        Entity damaged = event.getEntity();
        EntityDamageEvent.DamageCause damageCause = event.getCause();
        if (damaged.getType().equals(EntityType.PLAYER)) {
            Player player = (Player) damaged;
            if (ADUtils.getClassHelper().hasClass(player)) {
                IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);
                playerClass.onPlayerDamaged(player, damageCause);
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (ADUtils.getClassHelper().hasClass(player)) {
            IPlayerClass playerClass = ADUtils.getClassHelper().getClassByPlayer(player);
            playerClass.onPlayerDeath(player);
        }
    }
}

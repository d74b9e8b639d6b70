/*
 * Registry of player classes keyed by name, plus the built-in classes. Each PlayerClass
 * constructor puts itself into the map, so the map must stay declared first; otherwise it would
 * not exist yet when the classes below register.
 */
package api.legendaryclasses;

import api.legendaryclasses.player.PlayerClass;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class ClassList {

    public static final HashMap<String, PlayerClass> list = Maps.newHashMap();

    //LEGENDARY CLASSES
    public static PlayerClass farmer = new PlayerClass("Farmer").setMaxEnergy(0).setEnergyRegen(0).setRegenTime(0);

    //TEST CLASS
    public static PlayerClass testClass = new PlayerClass("TestClass") {
        // These hooks are called by PlayerListener for players holding this class; here they do
        // nothing.
        @Override
        public void onPlayerAttackEntity(Player player, LivingEntity entity) {

        }

        @Override
        public void onPlayerDamaged(Player player, EntityDamageEvent.DamageCause damageCause) {

        }

        @Override
        public void onPlayerDeath(Player player) {

        }
    }.setMaxEnergy(20).setEnergyRegen(1).setRegenTime(1).setPlayerSpeed(1.0F);
}

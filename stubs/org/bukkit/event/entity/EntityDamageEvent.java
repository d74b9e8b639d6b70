// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {

    /**
     * Only seven causes here; Bukkit's DamageCause has many more.
     */
    public enum DamageCause {
        CONTACT,
        ENTITY_ATTACK,
        FALL,
        FIRE,
        LAVA,
        DROWNING,
        VOID
    }

    private final Entity entity;
    private final DamageCause cause;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }
}

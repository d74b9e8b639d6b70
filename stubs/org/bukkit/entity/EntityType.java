// Stand-in for Bukkit's EntityType: the types the stand-in Server spawns.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    ZOMBIE
}

// Stand-in for Bukkit's Player: a player of the stand-in Server; messages go to its console as "[NAME] message".
package org.bukkit.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private String displayName;
    private final CommandSender console;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private float walkSpeed = 0.2F;

    public Player(String name, CommandSender console) {
        super(EntityType.PLAYER);
        this.name = name;
        this.displayName = name;
        this.console = console;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    @Override
    public void sendMessage(String message) {
        console.sendMessage("[" + name + "] " + message);
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float speed) {
        walkSpeed = speed;
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, List.of());
    }

    /**
     * Replaces every value under the key, unlike Bukkit, which keeps one value per plug-in;
     * removeMetadata likewise ignores its plugin argument and drops them all.
     */
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, List.of(value));
    }

    public void removeMetadata(String key, JavaPlugin plugin) {
        metadata.remove(key);
    }
}

// Stand-in for Bukkit's FixedMetadataValue: a value a plug-in sets on a player.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {

    private final Object value;

    public FixedMetadataValue(JavaPlugin plugin, Object value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public int asInt() {
        // Only casts; Bukkit's asInt also converts strings.
        return ((Number) value).intValue();
    }
}

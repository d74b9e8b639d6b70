// Replacement for the BossBarAPI plug-in (not served here): keeps the boss bars each player sees.
package org.inventivetalent.bossbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;

public class BossBarAPI {

    /**
     * Only GREEN here; the BossBarAPI library offers more colours.
     */
    public enum Color {
        GREEN
    }

    public enum Style {
        NOTCHED_20
    }

    public enum Property {
    }

    private static final Map<Player, List<BossBar>> bars = new HashMap<>();

    public static BossBar addBar(Player player, BaseComponent message, Color color, Style style, float progress, Property... properties) {
        BossBar bossBar = new BossBar(message, progress);
        bars.computeIfAbsent(player, key -> new ArrayList<>()).add(bossBar);
        return bossBar;
    }

    public static Collection<BossBar> getBossBars(Player player) {
        return bars.getOrDefault(player, List.of());
    }

    public static void removeAllBars(Player player) {
        bars.remove(player);
    }
}

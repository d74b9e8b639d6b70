// Stand-in for Bukkit's static access to the running server (the stand-in Server).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Exact names only; Bukkit also matches a name prefix, ignoring case.
     */
    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}

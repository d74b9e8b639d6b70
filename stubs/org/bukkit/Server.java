// Stand-in for a Minecraft (Bukkit) server, the plug-in's host: it loads the plug-in from plugin.yml, keeps the
// online players, fires their events to the registered listeners, advances ticks and dispatches commands.
// main() is its console: it reads lines such as "join Steve", "tick 40" or "lc set TestClass Steve".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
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
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.inventivetalent.bossbar.BossBar;
import org.inventivetalent.bossbar.BossBarAPI;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {

    private final CommandSender console;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
    private final JavaPlugin plugin;

    // Loads the plug-in that plugin.yml names, with its data folder in folder/plugins/, and enables it.
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        console = message -> out.println(ChatColor.stripColor(message));
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        // Only the names listed under commands are registered here; aliases given in plugin.yml
        // are not, unlike Bukkit, which registers them as well.
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new Command());
        }
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                console.sendMessage("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), logger);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are scanned here, unlike Bukkit, which also registers handlers
        // declared non-public in the listener's own class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(method, listener));
            }
        }
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                // A handler that throws stops the remaining handlers and reaches the caller
                // wrapped in InvocationTargetException, unlike Bukkit, which logs the error and
                // still calls the rest.
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Runs one console line; false for "stop".
    public boolean console(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join" -> {
                player = new Player(words[1], console);
                players.put(words[1], player);
                callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                callEvent(new PlayerQuitEvent(player));
                players.remove(words[1]);
            }
            case "attack" -> callEvent(new EntityDamageByEntityEvent(player, new LivingEntity(EntityType.ZOMBIE),
                    EntityDamageEvent.DamageCause.ENTITY_ATTACK));
            case "hurt" -> callEvent(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.valueOf(words[2])));
            case "die" -> callEvent(new PlayerDeathEvent(player));
            case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
            case "look" -> {
                for (BossBar bossBar : BossBarAPI.getBossBars(player)) {
                    String text = BaseComponent.toPlainText(ComponentSerializer.parse(bossBar.getMessage()));
                    console.sendMessage("bar " + text + " " + bossBar.getProgress());
                }
                console.sendMessage("walk speed " + player.getWalkSpeed());
            }
            case "stop" -> {
                return false;
            }
            default -> dispatchCommand(console, line);
        }
        return true;
    }

    public void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                if (!server.console(line)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}

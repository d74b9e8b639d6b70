/*
 * Handles /lc and /legendaryclasses. With three arguments, 'set <class> <player>' looks the class
 * up, assigns it to an online player and tells both sender and player; any other argument count
 * prints a usage example.
 */
package api.legendaryclasses.commands;

import api.aimandev.interfaces.IPlayerClass;
import api.aimandev.utils.ADUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LCCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // A three-argument form whose first word is not set, or whose player is not online, ends
        // without any message.
        if (args.length == 3) {
            String subCmd = args[0];
            if (subCmd.equalsIgnoreCase("set")) {
                //Getting data
                String className = args[1];
                String playerName = args[2];
                Player player = Bukkit.getPlayer(playerName);
                if (player != null && player.isOnline()) {
                    //Setting class to player
                    IPlayerClass playerClass = ADUtils.getClassHelper().getClass(className);
                    if (playerClass == null) {
                        commandSender.sendMessage(ChatColor.RED + "Class " + className + " not found!");
                        return true;
                    }
                    // This resets energy to the class maximum, restarts regen and saves the class
                    // to the player's file.
                    ADUtils.getClassHelper().setToPlayerClass(playerClass, player);
                    //Sending message
                    commandSender.sendMessage(ChatColor.GREEN + "Class successfully changed!");
                    player.sendMessage(ChatColor.GRAY + "[LegendaryClasses]" + ChatColor.GREEN + " You class changed to " + className + ".");
                }
            }
        } else {
            commandSender.sendMessage(ChatColor.RED + "Wrong command usage! Example of command: " + "/lc set Farmer PlayerName");
        }
        // Returning true keeps Bukkit from printing the command's usage text.
        return true;
    }
}

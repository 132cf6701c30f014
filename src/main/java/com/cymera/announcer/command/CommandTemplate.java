/*
 * Passes only player senders to the subclass's runCommand and answers any other sender with the
 * stored not-a-player text. Both reply texts are fixed at construction. hasPermission and
 * noPermission give subclasses one shared check and one denial reply.
 */
package com.cymera.announcer.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class CommandTemplate implements CommandExecutor {

    private String noPermission;
    private String noPlayer;

    public CommandTemplate(String noPermission, String noPlayer) {
        this.noPermission = noPermission;
        this.noPlayer = noPlayer;
    }

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            return runCommand((Player) commandSender, args);
        }

        noPlayer(commandSender);
        return false;
    }

    public abstract boolean runCommand(Player player, String[] args);

    /**
     * Returns true at the first permission the player holds, so listing several means any one of
     * them is enough. With no permissions passed, it returns false.
     */
    public boolean hasPermission(Player player, String... permissions) {
        for (String permission : permissions) {
            if (player.hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public void noPermission(Player player) {
        player.sendMessage(noPermission);
    }

    public void noPlayer(CommandSender sender) {
        sender.sendMessage(noPlayer);
    }
}

/*
 * Handles the announcer subcommands list, delay, remove and add for a player, and goes through the
 * plugin's shared state via Announcer.getInstance(). Every subcommand first needs announcer.use.
 * Each one then also needs its own permission or announcer.*. Dispatch goes by argument count and
 * then by the first word, matched case-insensitively. It returns false for a denial or a bad form,
 * and true once a subcommand ran, even if its input was refused.
 */
package com.cymera.announcer.command;

import com.cymera.announcer.Announcer;

import java.util.Map;

import org.bukkit.entity.Player;

public class AnnounceCommand extends CommandTemplate {

    public AnnounceCommand(String noPermission, String noPlayer) {
        super(noPermission, noPlayer);
    }

    @Override
    public boolean runCommand(Player player, String[] args) {
        if(!hasPermission(player, "announcer.use")) {
            noPermission(player);
            return false;
        }

        if(args.length == 0) {
            usage(player);
            return false;
        }

        // A single argument must be "list"; any other word, including "add" or "delay" with no
        // value, shows the usage block.
        if(args.length == 1) {
            if(!args[0].equalsIgnoreCase("list")) {
                usage(player);
                return false;
            }

            if(hasPermission(player, "announcer.*", "announcer.list")) {
                Map<String, String> map = Announcer.getInstance().getMessages();
                for(String key : map.keySet()) {
                    player.sendMessage("§f[§d" + key + "§f] §b->§r " + map.get(key));
                }

                // The key loop above sends nothing for an empty map, so this line is the only
                // reply in that case.
                if(map.isEmpty()) {
                    player.sendMessage("§cThere are no Announcements!");
                }
                return true;
            } else {
                noPermission(player);
                return false;
            }
        }

        // With two arguments, only delay and remove return here. Any other first word, such as
        // "add", falls through to the next block, so "add hi" still adds "hi".
        if(args.length == 2) {
            if(args[0].equalsIgnoreCase("delay")) {

                if(hasPermission(player, "announcer.*", "announcer.delay")) {
                    try {
                        // Zero and negatives get the same reply as a non-number.
                        int delay = Integer.parseInt(args[1]);
                        if(delay < 1) throw new NumberFormatException();
                        Announcer.getInstance().setDelay(delay);
                        player.sendMessage("§aSet new delay to §d" + delay);
                    } catch(NumberFormatException e) {
                        player.sendMessage("§cPlease enter a valid number!");
                    }
                    // Returns true even when the number was refused, because the subcommand itself
                    // was recognised and answered.
                    return true;
                } else {
                    noPermission(player);
                    return false;
                }
            }

            if(args[0].equalsIgnoreCase("remove")) {
                if (hasPermission(player, "announcer.*", "announcer.remove")) {
                    // Keys are matched exactly as stored in the map, so a key typed in a different
                    // case is not found and gets the failure reply.
                    if (Announcer.getInstance().remove(args[1])) {
                        player.sendMessage("§aRemoved §d" + args[1] + "§a from list!");
                    } else {
                        player.sendMessage("§cCould not remove §d" + args[1]);
                    }
                    return true;
                } else {
                    noPermission(player);
                    return false;
                }
            }
        }

        if(args.length >= 2) {
            if(args[0].equalsIgnoreCase("add")) {
                if(hasPermission(player, "announcer.*", "announcer.add")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Joins everything after "add" with single spaces: "add Hello world" stores
                    // "Hello world".
                    for(int i = 1; i < args.length; i++) {
                        stringBuilder.append(args[i]).append(" ");
                    }

                    // Trim removes the space appended after the last word.
                    String key = Announcer.getInstance().add(stringBuilder.toString().trim());
                    player.sendMessage("§aAdded §d" + key + "§a to list!");
                    return true;
                } else {
                    noPermission(player);
                    return false;
                }
            }
        }
        // Two or more arguments with an unknown first word end here with false and no usage block.
        return false;
    }

    private void usage(Player player) {
        player.sendMessage("§f[§7=====§dAnnouncer§7=====§f]");
        player.sendMessage("§d/announcer list §f-> §bShow all messages");
        player.sendMessage("§d/announcer delay <delay> §f-> §bSet the new delay");
        player.sendMessage("§d/announcer add <message> §f-> §bAdd new message");
        player.sendMessage("§d/announcer remove <key> §f-> §bRemove a message");
        player.sendMessage("§f[§7=====§dAnnouncer§7=====§f]");
    }

}

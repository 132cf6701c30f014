/*
 * Runs a chat announcer that reads a delay in seconds and a map of keyed messages from config.yml,
 * then every delay seconds sends one randomly chosen message to all online players. The messages
 * map and delay are shared state that the command changes through add, remove and setDelay. Each
 * of those writes the raw text back to the config and saves it, and setDelay restarts the timer so
 * the new period applies. The static instance is set on enable so the command can reach this
 * state.
 */
package com.cymera.announcer;

import com.cymera.announcer.command.AnnounceCommand;
import com.cymera.announcer.util.Config;
import com.cymera.announcer.util.Key;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class Announcer extends JavaPlugin {

    private static Announcer instance;

    private Config config;
    private int delay;
    private Map<String, String> messages = new HashMap<>();
    private BukkitTask bukkitTask;

    @Override
    public void onEnable() {
        init();
    }

    /**
     * The instance must be set first, and configs must load before commands, because the command's
     * reply texts come from the config.
     */
    private void init() {
        instance = this;

        loadConfigs();
        loadCommands();
        start();
    }

    @Override
    public void onDisable() {
        stop();
    }

    private void loadConfigs() {
        config = new Config("config.yml", this, "config.yml");

        delay = config.getInt("delay");

        ConfigurationSection section = config.getConfigurationSection("messages");
        if(section != null) {
            for (String key : section.getKeys(false)) {
                // The map holds colored text while add stores the raw '&' text in the config, so a
                // reload colors both kinds the same way.
                messages.put(key, ChatColor.translateAlternateColorCodes('&', section.getString(key)));
            }
        }
    }

    private void loadCommands() {
        getCommand("announcer").setExecutor(new AnnounceCommand(config.getTranslatedString("no_permission"), config.getTranslatedString("no_player")));
    }

    public void start() {
        // Broadcasts a random message every "delay" seconds (20 ticks per second)
        bukkitTask = Bukkit.getScheduler().runTaskTimer(this, () -> {
            if(messages.isEmpty()) return;

            // Picks a random index from 0 to size-1 over the values; with three messages,
            // nextInt(3) gives 0, 1 or 2. The period is 20 ticks per second of delay, so a delay
            // of 30 gives 600 ticks, and the first run has no wait.
            String message = String.valueOf(messages.values().toArray()[new Random().nextInt(messages.size())]);
            for(Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(message);
            }
        }, 0L, 20L * delay);
    }

    public void stop() {
        bukkitTask.cancel();
    }

    /**
     * Cancels the old timer and schedules a new one, so a changed delay takes effect at once and a
     * broadcast goes out right away.
     */
    public void restart() {
        stop();
        start();
    }

    public static Announcer getInstance() {
        return instance;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    /**
     * Draws random keys until it finds an unused one, so an existing message is never overwritten.
     */
    public String add(String message) {
        String key;
        do {
            key = Key.randomKey();
        } while(messages.containsKey(key));

        messages.put(key, ChatColor.translateAlternateColorCodes('&', message));
        config.set("messages." + key, message);
        config.save();
        return key;
    }

    public boolean remove(String key) {
        if(!messages.containsKey(key)) {
            return false;
        }

        messages.remove(key);
        config.set("messages." + key, null);
        config.save();
        return true;
    }

    public void setDelay(int delay) {
        this.delay = delay;
        config.set("delay", delay);
        config.save();
        restart();
    }

}

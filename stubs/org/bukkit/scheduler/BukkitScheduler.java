// Stand-in for the Bukkit API: timers on a tick counter that standin.Server advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();

    /**
     * The plugin argument is ignored here, whereas Bukkit rejects a null or disabled plugin.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask();
        task.runnable = runnable;
        task.wait = Math.max(1, delay);
        task.period = Math.max(1, period);
        tasks.add(task);
        return task;
    }

    public void tick() {
        tasks.removeIf(task -> task.cancelled);
        for(BukkitTask task : new ArrayList<>(tasks)) {
            if(!task.cancelled && --task.wait <= 0) {
                task.wait = task.period;
                task.runnable.run();
            }
        }
    }
}

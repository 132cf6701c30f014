// Stand-in for the Bukkit API: a scheduled task.
package org.bukkit.scheduler;

public class BukkitTask {

    Runnable runnable;
    long wait, period;
    boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}

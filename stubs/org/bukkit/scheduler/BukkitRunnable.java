// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A task the server runs on its ticks once scheduled, until cancelled.
 */
public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> scheduled = new ArrayList<>();

    private long ticksToWait;
    private long period;

    /**
     * Runs this task after delay ticks, then every period ticks.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.ticksToWait = delay;
        this.period = period;
        scheduled.add(this);
    }

    public void cancel() {
        scheduled.remove(this);
    }

    /**
     * One server tick: runs every scheduled task that is due.
     */
    public static void tick() {
        for (BukkitRunnable task : new ArrayList<>(scheduled)) {
            if (task.ticksToWait-- <= 0) {
                task.ticksToWait = task.period - 1;
                task.run();
            }
        }
    }
}

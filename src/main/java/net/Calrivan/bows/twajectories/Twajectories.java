/*
 * Plugin entry point: on enable it wires one TrajectoriesCommand as both handler and tab completer
 * for the trajectories command, then starts the render task; on disable it cancels that task.
 */
package net.Calrivan.bows.twajectories;

import org.bukkit.plugin.java.JavaPlugin;

public final class Twajectories extends JavaPlugin {

    private TrajectoriesCommand trajectoriesCommand;
    private TrajectoryTask trajectoryTask;

    @Override
    public void onEnable() {
        // Initialize trajectories command
        trajectoriesCommand = new TrajectoriesCommand(this);
        getCommand("trajectories").setExecutor(trajectoriesCommand);
        getCommand("trajectories").setTabCompleter(trajectoriesCommand);

        // Start trajectory rendering task
        trajectoryTask = new TrajectoryTask(trajectoriesCommand);
        // No initial delay and a one-tick period, so every path is recomputed and redrawn each
        // server tick.
        trajectoryTask.runTaskTimer(this, 0L, 1L);

        getLogger().info("Twajectories enabled!");
    }

    @Override
    public void onDisable() {
        if (trajectoryTask != null) {
            trajectoryTask.cancel();
        }

        getLogger().info("Twajectories disabled!");
    }
}

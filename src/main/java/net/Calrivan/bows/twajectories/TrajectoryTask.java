/*
 * Each run draws the trajectory for every online player who has it turned on, and ignores any
 * exception for one player so that the others are still drawn.
 */
package net.Calrivan.bows.twajectories;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TrajectoryTask extends BukkitRunnable {

    private final TrajectoriesCommand command;

    public TrajectoryTask(TrajectoriesCommand command) {
        this.command = command;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (command.hasTrajectoryEnabled(player)) {
                try {
                    TrajectoryRenderer.renderTrajectory(player, command);
                } catch (Exception e) {
                    // Skip rendering if there's an issue
                }
            }
        }
    }
}

// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.command;

/**
 * Runs a command. Returning false would have the server show the command's usage.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

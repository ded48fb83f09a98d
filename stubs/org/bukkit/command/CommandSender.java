// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.command;

/**
 * Whoever sends a command: a player or the console.
 */
public interface CommandSender {

    void sendMessage(String message);
}

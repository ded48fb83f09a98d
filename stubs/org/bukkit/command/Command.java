// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.command;

/**
 * A command a sender can type.
 */
public class Command {
}

// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.command;

import java.util.List;

/**
 * Suggests the last argument of a command as it is typed.
 */
public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}

// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit;

/**
 * Chat colors, each written into a message as its section-sign code.
 */
public enum ChatColor {
    RED('c'), YELLOW('e'), GREEN('a'), WHITE('f'), GRAY('7'), GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.enchantments;

/**
 * Item enchantments.
 */
public enum Enchantment {
    MULTISHOT
}

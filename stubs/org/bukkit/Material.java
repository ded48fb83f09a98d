// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit;

/**
 * Item and block types: those the plug-in names, plus AIR, STONE and ARROW.
 */
public enum Material {
    AIR, STONE, WATER, ARROW, BOW, CROSSBOW, TRIDENT, SNOWBALL, EGG, ENDER_PEARL, EXPERIENCE_BOTTLE,
    SPLASH_POTION, LINGERING_POTION
}

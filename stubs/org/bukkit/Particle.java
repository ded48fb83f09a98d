// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit;

/**
 * Particle types the plug-in draws with.
 */
public enum Particle {
    FLAME, SOUL_FIRE_FLAME, HAPPY_VILLAGER, CRIT, DAMAGE_INDICATOR, DUST;

    /**
     * The color and size of a DUST particle.
     */
    public record DustOptions(Color color, float size) {
    }
}

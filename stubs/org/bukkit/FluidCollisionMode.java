// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit;

/**
 * Whether a block ray trace stops at fluids.
 */
public enum FluidCollisionMode {
    NEVER
}

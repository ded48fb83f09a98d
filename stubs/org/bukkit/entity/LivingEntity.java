// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A mob or a player: what a projectile can hit.
 */
public class LivingEntity extends Entity {

    public LivingEntity(Location location) {
        super(location);
    }
}

// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Something at a location in a world, and one of that world's entities from the moment it is
 * made.
 */
public class Entity {

    private Location location;

    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }
}

// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.util;

import org.bukkit.entity.Entity;

/**
 * Where a ray trace hit, and the entity it hit, if any.
 */
public class RayTraceResult {

    private final Vector hitPosition;
    private final Entity hitEntity;

    public RayTraceResult(Vector hitPosition, Entity hitEntity) {
        this.hitPosition = hitPosition;
        this.hitEntity = hitEntity;
    }

    public Vector getHitPosition() {
        return hitPosition;
    }

    public Entity getHitEntity() {
        return hitEntity;
    }
}

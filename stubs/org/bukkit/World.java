// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * A world of blocks set by position, AIR where none is set, and of entities.
 */
public class World {

    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /**
     * The live list: an entity adds itself when it is made.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, List.of(x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
                (int) Math.floor(location.getZ()));
    }

    /**
     * The nearest point within maxDistance where the ray enters a block that is neither AIR nor
     * WATER. The plug-in asks only for fluids never colliding and passable blocks ignored, and
     * every block set here is solid, so both flags hold as given.
     */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance,
            FluidCollisionMode fluidCollisionMode, boolean ignorePassableBlocks) {
        List<Box> boxes = new ArrayList<>();
        blocks.forEach((at, type) -> {
            if (type != Material.AIR && type != Material.WATER) {
                Vector min = new Vector(at.get(0), at.get(1), at.get(2));
                boxes.add(new Box(min, min.clone().add(new Vector(1, 1, 1)), null));
            }
        });
        return nearestHit(start.toVector(), direction, maxDistance, boxes);
    }

    /**
     * The nearest entity passing the filter whose box, 0.6 wide and 1.8 high above its feet and
     * grown by raySize on every side, the ray enters within maxDistance.
     */
    public RayTraceResult rayTraceEntities(Location start, Vector direction, double maxDistance,
            double raySize, Predicate<? super Entity> filter) {
        List<Box> boxes = new ArrayList<>();
        for (Entity entity : entities) {
            if (filter.test(entity)) {
                Vector feet = entity.getLocation().toVector();
                boxes.add(new Box(feet.clone().subtract(new Vector(0.3 + raySize, raySize, 0.3 + raySize)),
                        feet.clone().add(new Vector(0.3 + raySize, 1.8 + raySize, 0.3 + raySize)), entity));
            }
        }
        return nearestHit(start.toVector(), direction, maxDistance, boxes);
    }

    private static RayTraceResult nearestHit(Vector start, Vector direction, double maxDistance, List<Box> boxes) {
        RayTraceResult nearest = null;
        for (Box box : boxes) {
            double distance = box.entryDistance(start, direction);
            if (distance <= maxDistance) {
                maxDistance = distance;
                nearest = new RayTraceResult(start.clone().add(direction.clone().multiply(distance)), box.entity());
            }
        }
        return nearest;
    }

    /**
     * An axis-aligned box, and the entity it belongs to when it is not a block.
     */
    private record Box(Vector min, Vector max, Entity entity) {

        /**
         * How far along the unit direction the ray enters this box (0 when it starts inside), or
         * infinity when it never does.
         */
        double entryDistance(Vector start, Vector direction) {
            double[] from = {start.getX(), start.getY(), start.getZ()};
            double[] step = {direction.getX(), direction.getY(), direction.getZ()};
            double[] low = {min.getX(), min.getY(), min.getZ()};
            double[] high = {max.getX(), max.getY(), max.getZ()};
            double enter = 0;
            double leave = Double.POSITIVE_INFINITY;
            for (int axis = 0; axis < 3; axis++) {
                if (step[axis] == 0) {
                    // Parallel to this pair of faces: inside between them, or never.
                    if (from[axis] < low[axis] || from[axis] > high[axis]) {
                        return Double.POSITIVE_INFINITY;
                    }
                    continue;
                }
                double a = (low[axis] - from[axis]) / step[axis];
                double b = (high[axis] - from[axis]) / step[axis];
                enter = Math.max(enter, Math.min(a, b));
                leave = Math.min(leave, Math.max(a, b));
            }
            return enter <= leave ? enter : Double.POSITIVE_INFINITY;
        }
    }
}

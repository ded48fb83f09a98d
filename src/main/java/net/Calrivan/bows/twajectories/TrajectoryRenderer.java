/*
 * Draws, for the holding player only, a particle line predicting where a held bow, crossbow,
 * trident or throwable will go. renderTrajectory decides from the main-hand item whether to draw
 * and how many paths, three for a multishot crossbow. renderPath then steps a simulated projectile
 * from near the eyes, ray tracing blocks and living entities along each small move and applying
 * gravity and drag between moves. The collected points are drawn in the player's chosen color,
 * width and density, with an optional marker at the hit.
 */
package net.Calrivan.bows.twajectories;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class TrajectoryRenderer {

    /**
     * Ticks simulated at most; with four substeps each, a path holds at most 1200 moves, so a shot
     * that never hits ends there.
     */
    private static final int MAX_STEPS = 300;
    /**
     * Each tick's velocity is spread over this many moves, which shortens each ray trace and gives
     * four drawn points per tick.
     */
    private static final int SUBSTEPS_PER_TICK = 4;
    private static final double MULTISHOT_OFFSET_RAD = Math.toRadians(10); // 10 degrees to each side

    public static void renderTrajectory(Player player, TrajectoriesCommand command) {
        if (!command.hasTrajectoryEnabled(player)) {
            return;
        }

        PlayerSettings settings = command.getSettings(player);
        ItemStack item = player.getInventory().getItemInMainHand();
        Material type = item.getType();

        // Any item outside this set draws nothing.
        boolean isProjectileItem = type == Material.BOW || type == Material.CROSSBOW
                || type == Material.TRIDENT || type == Material.SNOWBALL
                || type == Material.EGG || type == Material.ENDER_PEARL
                || type == Material.EXPERIENCE_BOTTLE || type == Material.SPLASH_POTION
                || type == Material.LINGERING_POTION;

        if (!isProjectileItem) {
            return;
        }

        // Only render if actually holding bow/trident (use) or crossbow (loaded)
        boolean shouldRender = false;
        if (type == Material.BOW || type == Material.TRIDENT) {
            // Check if player is actively charging (holding right click)
            shouldRender = player.isHandRaised();
        } else if (type == Material.CROSSBOW) {
            // Check if crossbow is loaded
            CrossbowMeta meta = (CrossbowMeta) item.getItemMeta();
            // A missing meta counts as unloaded, as does an empty charged-projectile list.
            shouldRender = meta != null && !meta.getChargedProjectiles().isEmpty();
        } else {
            shouldRender = true; // Throwable items always render
        }

        if (!shouldRender) {
            return;
        }

        // Check for multishot enchantment on crossbow
        boolean hasMultishot = type == Material.CROSSBOW && 
                item.containsEnchantment(Enchantment.MULTISHOT);

        // The side paths turn the aim 10 degrees each way by adding the offset to yaw in
        // getInitialVelocity; the spawn point stays the same for all three.
        if (hasMultishot) {
            // Center trajectory
            renderPath(player, item, type, 0, settings);
            // Side trajectory (+10 degrees)
            renderPath(player, item, type, MULTISHOT_OFFSET_RAD, settings);
            // Side trajectory (-10 degrees)
            renderPath(player, item, type, -MULTISHOT_OFFSET_RAD, settings);
        } else {
            renderPath(player, item, type, 0, settings);
        }
    }

    private static void renderPath(Player player, ItemStack stack, Material type, double yawOffsetRad, PlayerSettings settings) {
        Bukkit.getLogger().info("[Twajectories] renderPath called! Color: " + settings.getTrajectoryColor().name()); // DEBUG
        World world = player.getWorld();
        // Get yaw and calculate offset vector for spawn position
        float yaw = player.getLocation().getYaw();
        // The spawn offset is perpendicular to the facing: yaw 0 (facing +Z) puts the start at
        // (-0.16, -0.1, 0) from the eyes, and it uses the unturned yaw for every multishot path.
        double yawRad = Math.toRadians(yaw);
        // Projectile spawns at arm position (slightly to the side and below the eyes)
        double spawnDx = -Math.cos(yawRad) * 0.16; // Sideways
        double spawnDz = -Math.sin(yawRad) * 0.16; // Sideways
        Location start = player.getEyeLocation().clone();
        start.add(spawnDx, -0.1, spawnDz); // Adjust to arm position

        Vector velocity = getInitialVelocity(player, stack, type, yawOffsetRad);
        // getInitialVelocity returns a zero vector for item types it has no speed for, and with no
        // motion there is no path.
        if (velocity.lengthSquared() < 1e-10) {
            return;
        }

        Vector pos = start.toVector();
        Vector vel = velocity.clone();
        List<Vector> points = new ArrayList<>();

        // Simulate in smaller steps for smoother curve
        outer:
        for (int step = 0; step < MAX_STEPS; step++) {
            // Explicit Euler: each substep records the point, tests the straight move made with
            // the current velocity, and only then updates the velocity, so the hit test matches
            // the move actually taken.
            for (int substep = 0; substep < SUBSTEPS_PER_TICK; substep++) {
                points.add(pos.clone());

                // One substep's move, the same time step the physics below uses.
                Vector nextPos = pos.clone().add(vel.clone().multiply(1.0 / SUBSTEPS_PER_TICK));
                // Only solid shapes stop the path: fluids are ignored, and the final true skips
                // passable blocks such as grass.
                RayTraceResult blockHit = world.rayTraceBlocks(
                        pos.toLocation(world),
                        nextPos.clone().subtract(pos).normalize(),
                        pos.distance(nextPos),
                        FluidCollisionMode.NEVER,
                        true
                );

                // Entities are swept with a 0.3-block margin, and only living ones other than the
                // shooter count, so the line does not stop on the player's own body.
                RayTraceResult entityHit = world.rayTraceEntities(
                        pos.toLocation(world),
                        nextPos.clone().subtract(pos).normalize(),
                        pos.distance(nextPos),
                        0.3,
                        e -> e != player && e instanceof LivingEntity
                );

                RayTraceResult closestHit = null;
                if (blockHit != null && entityHit != null) {
                    double blockDist = pos.distanceSquared(blockHit.getHitPosition());
                    double entityDist = pos.distanceSquared(entityHit.getHitPosition());
                    // The nearer hit wins by squared distance; on a tie the block is kept because
                    // the test is strict.
                    closestHit = entityDist < blockDist ? entityHit : blockHit;
                } else if (blockHit != null) {
                    closestHit = blockHit;
                } else if (entityHit != null) {
                    closestHit = entityHit;
                }

                if (closestHit != null) {
                    // Appending the exact hit position makes the line reach the surface instead of
                    // ending at the last whole substep.
                    points.add(closestHit.getHitPosition());
                    if (settings.isShowHitMarker()) {
                        renderHitMarker(player, closestHit, world);
                    }
                    break outer;
                }

                double dt = 1.0 / SUBSTEPS_PER_TICK;
                // Water is tested at the start of the move, so a path entering water feels the
                // extra drag from the following substep on.
                boolean inWater = world.getBlockAt(pos.toLocation(world)).getType() == Material.WATER;
                applyPhysics(vel, type, dt, inWater);
                pos = nextPos;
                // Stops once speed drops under 1e-4 blocks per tick, which also keeps normalize
                // away from a zero vector on the next move.
                if (vel.lengthSquared() < 1e-8) {
                    break outer;
                }
            }
        }

        // Render particles
        int skipRate = settings.getDensity(); // Use player's density setting
        PlayerSettings.TrajectoryColor trajectoryColor = settings.getTrajectoryColor();
        
        // Density is the stride: 2 draws points 0, 2, 4 and so on, and 1 draws every point.
        for (int i = 0; i < points.size(); i += skipRate) {
            Vector point = points.get(i);
            Location loc = point.toLocation(world);

            // Spawn particle based on player's chosen color
            if (trajectoryColor == PlayerSettings.TrajectoryColor.BLUE) {
                player.spawnParticle(Particle.SOUL_FIRE_FLAME, loc, 1, 0, 0, 0, 0);
            } else if (trajectoryColor == PlayerSettings.TrajectoryColor.RED) {
                player.spawnParticle(Particle.FLAME, loc, 1, 0, 0, 0, 0);
            } else if (trajectoryColor == PlayerSettings.TrajectoryColor.GREEN) {
                player.spawnParticle(Particle.HAPPY_VILLAGER, loc, 1, 0, 0, 0, 0);
            } else {
                // All other colors draw dust of their RGB, as thick as the line width. Rainbow's hue
                // runs once along the path.
                int rgb = trajectoryColor == PlayerSettings.TrajectoryColor.RAINBOW
                        ? java.awt.Color.HSBtoRGB((float) i / points.size(), 1f, 1f) & 0xFFFFFF
                        : trajectoryColor.getRgb();
                // HSBtoRGB returns an ARGB int with alpha set, and masking to the low 24 bits
                // gives the form Color.fromRGB accepts; i = 0 gives hue 0, pure red 0xFF0000.
                player.spawnParticle(Particle.DUST, loc, 1, 0, 0, 0, 0,
                        new Particle.DustOptions(Color.fromRGB(rgb), settings.getLineWidth()));
            }
        }
    }

    private static void renderHitMarker(Player player, RayTraceResult hit, World world) {
        Vector hitPos = hit.getHitPosition();
        // Entity hits show damage indicators and block hits show crits: ten particles in a
        // 0.1-block spread, sent to this player only.
        Particle particle = hit.getHitEntity() != null ? Particle.DAMAGE_INDICATOR : Particle.CRIT;
        player.spawnParticle(
                particle,
                hitPos.toLocation(world),
                10,
                0.1, 0.1, 0.1,
                0.02
        );
    }

    private static Vector getInitialVelocity(Player player, ItemStack stack, Material type, double yawOffsetRad) {
        Location loc = player.getLocation();
        float pitch = loc.getPitch();
        float yaw = loc.getYaw();
        // The multishot offset is added here, so it turns the whole velocity horizontally and
        // leaves pitch unchanged.
        double yawRad = Math.toRadians(yaw) + yawOffsetRad;
        double pitchRad = Math.toRadians(pitch);

        // Calculate direction vector from yaw and pitch
        double dirX = -Math.sin(yawRad) * Math.cos(pitchRad);
        // This is the standard facing vector: yaw 0 and pitch 0 give (0, 0, 1), and pitch -90
        // (looking straight up) gives (0, 1, 0); the result is already unit length, so normalize
        // only trims rounding.
        double dirY = -Math.sin(pitchRad);
        double dirZ = Math.cos(yawRad) * Math.cos(pitchRad);
        Vector direction = new Vector(dirX, dirY, dirZ).normalize();

        // Get speed based on item type
        double speed;
        // Speeds are in blocks per tick: bow 0.9 × 3.0 = 2.7, crossbow 3.15, trident 2.5 × 0.9 =
        // 2.25, snowball, egg and pearl 1.5, bottles and potions 0.75.
        if (type == Material.BOW) {
            float charge = 0.9f; // Assume near full charge
            speed = charge * 3.0;
        } else if (type == Material.CROSSBOW) {
            speed = 3.15;
        } else if (type == Material.TRIDENT) {
            float charge = 0.9f; // Assume near full charge
            speed = 2.5 * charge;
        } else if (type == Material.SNOWBALL || type == Material.EGG || type == Material.ENDER_PEARL) {
            speed = 1.5;
        } else if (type == Material.SPLASH_POTION || type == Material.LINGERING_POTION || type == Material.EXPERIENCE_BOTTLE) {
            speed = 0.75;
        } else {
            // renderTrajectory's item check allows only the types above, and renderPath treats
            // this zero vector as nothing to draw.
            return new Vector(0, 0, 0);
        }

        return direction.multiply(speed);
    }

    private static void applyPhysics(Vector vel, Material type, double dt, boolean inWater) {
        // Apply gravity
        double gravity = getGravity(type) * dt;
        vel.setY(vel.getY() - gravity);

        // Apply drag
        double baseDrag = getDrag(type);
        double mediumDrag = inWater ? 0.6 : 1.0; // Stronger drag in water
        // Raising the factor to the power dt makes four substeps compound to exactly one tick's
        // drag: 0.99^0.25 four times gives 0.99, and in water 0.99 × 0.6 = 0.594 per tick.
        double drag = Math.pow(baseDrag * mediumDrag, dt);
        vel.multiply(drag);
    }

    private static double getGravity(Material type) {
        // Gravity differs based on projectile type
        if (type == Material.BOW || type == Material.TRIDENT || type == Material.CROSSBOW) {
            return 0.05; // Heavier projectiles
        }
        return 0.03; // Default gravity
    }

    private static double getDrag(Material type) {
        // Drag differs based on projectile type
        if (type == Material.BOW || type == Material.CROSSBOW) {
            return 0.99; // Arrows
        } else if (type == Material.TRIDENT) {
            return 0.98; // Tridents have slightly more drag
        }
        return 0.99; // Default drag
    }
}

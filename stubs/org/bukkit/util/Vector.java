// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A mutable 3-D vector. Like the real one, each arithmetic method changes this vector and returns
 * it.
 */
public class Vector {

    /**
     * Holds three coordinates and does the vector arithmetic in place, but unlike Bukkit's Vector
     * it has no equals or hashCode, so two vectors with the same coordinates are not equal.
     */
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector subtract(Vector other) {
        return add(other.clone().multiply(-1));
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector normalize() {
        return multiply(1 / Math.sqrt(lengthSquared()));
    }

    public double lengthSquared() {
        return x * x + y * y + z * z;
    }

    public double distanceSquared(Vector other) {
        return clone().subtract(other).lengthSquared();
    }

    public double distance(Vector other) {
        return Math.sqrt(distanceSquared(other));
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z, 0, 0);
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}

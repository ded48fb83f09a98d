// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player. What the player is sent and shown prints as one line each on standard output.
 */
public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean handRaised;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * True while the player draws a bow or a trident.
     */
    public boolean isHandRaised() {
        return handRaised;
    }

    public void setHandRaised(boolean handRaised) {
        this.handRaised = handRaised;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX,
            double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    /**
     * Data is what the particle needs beyond its place, such as DustOptions for DUST.
     */
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX,
            double offsetY, double offsetZ, double extra, T data) {
        System.out.printf("%s sees %s x%d at %.2f %.2f %.2f%s%n", name, particle, count,
                location.getX(), location.getY(), location.getZ(), data == null ? "" : " " + data);
    }
}

/*
 * Each test enables a fresh plug-in with one recording player as the only online player, drives
 * the trajectories command straight through its executor and tab completer, and reads back the
 * chat lines and particles that player got. Drawing tests first enable trajectories with a bare
 * say(); drawHolding then puts an item in hand, builds a stone wall and runs one scheduler tick,
 * so the particles checked are those of that tick alone. The online player list is static and
 * shared by every test, which is why enable rebuilds it, while the world, player and plug-in are
 * new for each test.
 */
package net.Calrivan.bows.twajectories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in as a server joins it: onEnable, then its command and its scheduled task.
 */
class TwajectoriesTest {

    /** A particle the player was shown. */
    record Shown(Particle particle, Location location, int count, Object data) {
    }

    /** A player who records what it is sent and shown, standing at 0.5 64 0.5 facing +z. */
    static class RecordingPlayer extends Player {
        final List<String> messages = new ArrayList<>();
        final List<Shown> shown = new ArrayList<>();

        RecordingPlayer(World world) {
            super("Tester", new Location(world, 0.5, 64, 0.5, 0, 0));
        }

        @Override
        public void sendMessage(String message) {
            // Drops each section sign with the character after it, so a colored reply is kept as
            // plain text, e.g. "Trajectories enabled!".
            messages.add(message.replaceAll("\u00a7.", ""));
        }

        @Override
        public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX,
                double offsetY, double offsetZ, double extra, T data) {
            // Player's seven-argument spawnParticle passes null data on to this overload, so
            // particles sent either way are recorded here.
            shown.add(new Shown(particle, location, count, data));
        }
    }

    private final World world = new World();
    private final RecordingPlayer player = new RecordingPlayer(world);
    private final Twajectories plugin = new Twajectories();
    private PluginCommand command;

    @BeforeEach
    void enable() {
        // The list is static and outlives each test instance, so it is emptied before this test's
        // player is added.
        Bukkit.getOnlinePlayers().clear();
        Bukkit.getOnlinePlayers().add(player);
        plugin.onEnable();
        command = plugin.getCommand("trajectories");
    }

    @AfterEach
    void disable() {
        plugin.onDisable();
    }

    /** Runs the command as the player and gives what it said, one line each. */
    private String say(String... args) {
        // Cleared first so the result holds only this command's replies, joined by newlines, e.g.
        // "Trajectory color set to: Green\n(Verified: Green)".
        player.messages.clear();
        command.getExecutor().onCommand(player, command, "trajectories", args);
        return String.join("\n", player.messages);
    }

    private List<String> complete(String... args) {
        return command.getTabCompleter().onTabComplete(player, command, "trajectories", args);
    }

    private PlayerSettings settings() {
        // The cast fails unless the executor is a TrajectoriesCommand, the holder of each player's
        // PlayerSettings.
        return ((TrajectoriesCommand) command.getExecutor()).getSettings(player);
    }

    /** Holds the item, with a stone wall from x -2 to 2 at z 5, and runs one tick. */
    private List<Shown> drawHolding(ItemStack item) {
        player.getInventory().setItemInMainHand(item);
        // The wall is 5 by 5 blocks, x -2 to 2 and y 63 to 67, each spanning z 5 to 6, so a path
        // heading +z from z 0.5 meets its face at z 5.0.
        for (int x = -2; x <= 2; x++) {
            for (int y = 63; y <= 67; y++) {
                world.getBlockAt(x, y, 5).setType(Material.STONE);
            }
        }
        // Only this tick's particles are returned; the list is the player's own and is cleared
        // again by the next call.
        player.shown.clear();
        BukkitRunnable.tick();
        return player.shown;
    }

    private static List<Shown> only(List<Shown> shown, Particle particle) {
        return shown.stream().filter(s -> s.particle() == particle).toList();
    }

    @Test
    void bareCommandTogglesOnThenOff() {
        // Trajectories start off, so the first bare command enables them and the second disables
        // them.
        assertEquals("Trajectories enabled!", say());
        assertEquals("Trajectories disabled!", say());
    }

    @Test
    void colorListsSetsAndRefuses() {
        // Names come in enum order and lowercase, while the current color is the display name of
        // the default, WHITE.
        assertEquals("Available colors: white, red, orange, yellow, green, aqua, blue, purple, pink, rainbow\n"
                + "Current: White", say("color"));
        assertEquals("Trajectory color set to: Green\n(Verified: Green)", say("color", "green"));
        // The colour alias and an uppercase name are accepted; the refused teal leaves RED in
        // place, as the last assertion checks.
        assertEquals("Trajectory color set to: Red\n(Verified: Red)", say("colour", "RED"));
        assertTrue(say("color", "teal").startsWith("Unknown color!"));
        assertEquals(PlayerSettings.TrajectoryColor.RED, settings().getTrajectoryColor());
    }

    @Test
    void widthAndDensityAreSetKeptInRangeOrRefused() {
        assertEquals("Trajectory width set to: 2.5", say("width", "2.5"));
        // Out-of-range widths are clamped by PlayerSettings, not refused: 7 gives 3.0 and NaN
        // gives 0.5; only text that is no number is refused.
        assertEquals("Trajectory width set to: 3.0", say("width", "7"));
        assertEquals("Trajectory width set to: 0.5", say("width", "NaN"));
        assertEquals("Invalid number! Use 0.5-3.0", say("width", "wide"));
        assertEquals("Trajectory density set to: 4", say("density", "4"));
        // Density 0 clamps to 1, and 1.5 is refused as not a whole number, so density stays 1.
        assertEquals("Trajectory density set to: 1", say("density", "0"));
        assertEquals("Invalid number! Use 1-5", say("density", "1.5"));
        assertEquals(1, settings().getDensity());
    }

    @Test
    void hitmarkerHelpUnknownAndConsole() {
        // The hit marker starts on, so the first toggle reports disabled; the option name matches
        // in any case.
        assertEquals("Hit marker: disabled", say("hitmarker"));
        assertEquals("Hit marker: enabled", say("HITMARKER"));
        assertTrue(say("help").contains("/trajectories hitmarker - Toggle hit marker"));
        assertEquals("Unknown option! Use /trajectories help", say("fly"));
        List<String> consoleHeard = new ArrayList<>();
        // A lambda sender is not a Player, and its refusal keeps the section-sign code because
        // only RecordingPlayer strips codes.
        CommandSender console = consoleHeard::add;
        command.getExecutor().onCommand(console, command, "trajectories", new String[0]);
        assertEquals(List.of("\u00a7cOnly players can use this command!"), consoleHeard);
    }

    @Test
    void tabCompletion() {
        // A first argument keeps the options starting with it, with "H" matching
        // case-insensitively; after colour the matching lowercase colors come, after width the
        // matching widths.
        assertEquals(List.of("color", "width", "density", "hitmarker", "help"), complete(""));
        assertEquals(List.of("hitmarker", "help"), complete("H"));
        assertEquals(List.of("red", "rainbow"), complete("colour", "r"));
        assertEquals(List.of("2.0", "2.5"), complete("width", "2"));
        // A density prefix matching no value still yields all five, and a third argument gets
        // nothing.
        assertEquals(List.of("1", "2", "3", "4", "5"), complete("density", "9"));
        assertEquals(List.of(), complete("color", "red", ""));
    }

    @Test
    void snowballPathRunsFromTheHandToTheWall() {
        say();
        List<Shown> shown = drawHolding(new ItemStack(Material.SNOWBALL));
        List<Shown> path = only(shown, Particle.DUST);
        // The eye is at y 64 + 1.62 = 65.62, so the path starts 0.16 toward -x and 0.10 below the
        // eye, at the player's z.
        Location first = path.get(0).location();
        assertEquals(0.34, first.getX(), 1e-9);
        assertEquals(65.52, first.getY(), 1e-9);
        assertEquals(0.5, first.getZ(), 1e-9);
        assertTrue(path.stream().allMatch(s -> s.location().getZ() <= 5 && s.count() == 1));
        // The wall hit shows as one CRIT of count 10 on the face, the only particle besides the
        // path.
        Shown marker = only(shown, Particle.CRIT).get(0);
        assertEquals(5.0, marker.location().getZ(), 1e-9);
        assertEquals(10, marker.count());
        assertEquals(shown.size(), path.size() + 1);
    }

    @Test
    void chosenColorAndWidthChangeTheParticle() {
        say();
        // Each of these colors draws its whole path with one particle type; the single other
        // particle is the hit marker.
        Map<String, Particle> particles = Map.of("red", Particle.FLAME, "blue", Particle.SOUL_FIRE_FLAME,
                "green", Particle.HAPPY_VILLAGER, "pink", Particle.DUST);
        particles.forEach((color, particle) -> {
            say("color", color);
            List<Shown> shown = drawHolding(new ItemStack(Material.EGG));
            assertEquals(shown.size() - 1, only(shown, particle).size(), color);
        });
        say("width", "2.5");
        say("color", "pink");
        // The width becomes the dust size beside the chosen color's RGB.
        assertEquals(new Particle.DustOptions(Color.fromRGB(0xFF80C0), 2.5f),
                drawHolding(new ItemStack(Material.EGG)).get(1).data());
        say("color", "rainbow");
        List<Shown> path = only(drawHolding(new ItemStack(Material.EGG)), Particle.DUST);
        // Rainbow starts at red and shifts along the path, so the dust data are not all equal.
        assertEquals(Color.fromRGB(0xFF0000), ((Particle.DustOptions) path.get(0).data()).color());
        assertTrue(path.stream().map(Shown::data).distinct().count() > 1);
    }

    @Test
    void hitMarkerShowsEntityHitsAndCanBeTurnedOff() {
        say();
        // The entity adds itself to the world when made; the marker at z 2.4 lies 0.6 in front of
        // its feet at z 3, short of the wall at z 5.
        new LivingEntity(new Location(world, 0.5, 64, 3, 0, 0));
        List<Shown> shown = drawHolding(new ItemStack(Material.ENDER_PEARL));
        Shown marker = only(shown, Particle.DAMAGE_INDICATOR).get(0);
        assertEquals(2.4, marker.location().getZ(), 1e-9);
        assertEquals(0, only(shown, Particle.CRIT).size());
        say("hitmarker");
        shown = drawHolding(new ItemStack(Material.ENDER_PEARL));
        // With the marker off neither marker kind appears, but the path is still drawn.
        assertEquals(0, only(shown, Particle.DAMAGE_INDICATOR).size() + only(shown, Particle.CRIT).size());
        assertTrue(only(shown, Particle.DUST).size() > 0);
    }

    @Test
    void bowDrawsOnlyWhileTheHandIsRaised() {
        say();
        // A bow draws only while the hand is raised.
        assertEquals(List.of(), drawHolding(new ItemStack(Material.BOW)));
        player.setHandRaised(true);
        assertEquals(1, only(drawHolding(new ItemStack(Material.BOW)), Particle.CRIT).size());
    }

    @Test
    void crossbowDrawsWhenLoadedAndThreePathsWithMultishot() {
        say();
        ItemStack crossbow = new ItemStack(Material.CROSSBOW);
        // An unloaded crossbow draws nothing and a loaded one one path; multishot gives three
        // markers, the second left of the straight path's x 0.34 and the third right of it.
        assertEquals(List.of(), drawHolding(crossbow));
        ((CrossbowMeta) crossbow.getItemMeta()).addChargedProjectile(new ItemStack(Material.ARROW));
        assertEquals(1, only(drawHolding(crossbow), Particle.CRIT).size());
        crossbow.addEnchantment(Enchantment.MULTISHOT, 1);
        List<Shown> markers = only(drawHolding(crossbow), Particle.CRIT);
        assertEquals(3, markers.size());
        assertTrue(markers.get(1).location().getX() < 0.34 && markers.get(2).location().getX() > 0.34);
    }

    @Test
    void nothingIsDrawnWhenDisabledOrAfterOnDisable() {
        // Nothing is drawn while trajectories are off, nor after onDisable even with them on.
        assertEquals(List.of(), drawHolding(new ItemStack(Material.SNOWBALL)));
        say();
        plugin.onDisable();
        assertEquals(List.of(), drawHolding(new ItemStack(Material.SNOWBALL)));
    }
}

// Stand-in of the game server, not the real one: it does only the server's part for one plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Loads the plug-in that plugin.yml names into an empty world with one player, Steve, then turns
 * each line typed on standard input into what Steve or the server does, until quit.
 */
public final class StandInServer {

    private static final String WORDS = "Use: /NAME ARGS | console /NAME ARGS | tab /NAME ARGS | "
            + "hold MATERIAL [loaded] [multishot] | draw | release | look YAW PITCH | "
            + "block X Y Z MATERIAL | mob X Y Z | tick [N] | quit";

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        World world = new World();
        Player player = new Player("Steve", new Location(world, 0.5, 64, 0.5, 0, 0));
        Bukkit.getOnlinePlayers().add(player);
        CommandSender console = message -> System.out.println("Console: " + message);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) JavaPlugin.loadDescription().get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.onEnable();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("quit"); line = in.readLine()) {
            String[] words = line.split(" ");
            try {
                switch (words[0].startsWith("/") ? "/" : words[0]) {
                    case "/" -> send(plugin, player, line, false);
                    case "console" -> send(plugin, console, line.substring(8), false);
                    case "tab" -> send(plugin, player, line.substring(4), true);
                    case "hold" -> {
                        ItemStack item = new ItemStack(Material.valueOf(words[1].toUpperCase()));
                        List<String> extras = Arrays.asList(words);
                        if (extras.contains("loaded") && item.getItemMeta() instanceof CrossbowMeta meta) {
                            meta.addChargedProjectile(new ItemStack(Material.ARROW));
                        }
                        if (extras.contains("multishot")) {
                            item.addEnchantment(Enchantment.MULTISHOT, 1);
                        }
                        player.getInventory().setItemInMainHand(item);
                    }
                    case "draw", "release" -> player.setHandRaised(words[0].equals("draw"));
                    case "look" -> {
                        Location at = player.getLocation();
                        player.teleport(new Location(world, at.getX(), at.getY(), at.getZ(),
                                Float.parseFloat(words[1]), Float.parseFloat(words[2])));
                    }
                    case "block" -> world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                            Integer.parseInt(words[3])).setType(Material.valueOf(words[4].toUpperCase()));
                    case "mob" -> new LivingEntity(new Location(world, Double.parseDouble(words[1]),
                            Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0, 0));
                    case "tick" -> {
                        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                            BukkitRunnable.tick();
                        }
                    }
                    default -> System.out.println(WORDS);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                // A bad number, material or missing word: say what is wrong and how lines go.
                System.out.println(e + ". " + WORDS);
            }
        }
        plugin.onDisable();
    }

    /**
     * Hands "/NAME ARGS" to the executor of the plug-in's command NAME, or for a tab press to its
     * completer, which gets an empty last argument when the text ends in a space.
     */
    private static void send(JavaPlugin plugin, CommandSender sender, String text, boolean tab) {
        if (!text.startsWith("/")) {
            System.out.println(WORDS);
            return;
        }
        String[] words = text.substring(1).split(" ", tab ? -1 : 0);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            System.out.println("Unknown command");
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (tab) {
            System.out.println(command.getTabCompleter().onTabComplete(sender, command, words[0], args));
        } else {
            command.getExecutor().onCommand(sender, command, words[0], args);
        }
    }
}

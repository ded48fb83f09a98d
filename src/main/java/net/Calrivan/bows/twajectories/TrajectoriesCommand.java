/*
 * Handles the trajectories chat command and its tab completion, and owns each player's
 * PlayerSettings, kept in a map keyed by player UUID and created on first lookup. With no
 * arguments the command flips the on/off state, while a first argument picks a setting to show
 * (when no value follows) or to change. Replies read values back from the stored settings. The
 * renderer and the per-tick task reach the same settings through getSettings and
 * hasTrajectoryEnabled, so a change made here shows on the next drawn path.
 */
package net.Calrivan.bows.twajectories;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TrajectoriesCommand implements CommandExecutor, TabCompleter {

    private final Twajectories plugin;
    /**
     * Entries are added by getSettings and nothing in this class removes them, so a player's
     * choices last as long as this object does.
     */
    private final Map<UUID, PlayerSettings> playerSettings = new HashMap<>();

    public TrajectoriesCommand(Twajectories plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Settings are keyed by player, so the console and command blocks get a message instead of
        // a change; returning true keeps Bukkit from printing the usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;
        PlayerSettings settings = getSettings(player);

        // Bare command: toggle first, then report the state read back after the flip.
        if (args.length == 0) {
            settings.toggle();
            if (settings.isEnabled()) {
                player.sendMessage(ChatColor.YELLOW + "Trajectories " + ChatColor.GREEN + "enabled!");
            } else {
                player.sendMessage(ChatColor.YELLOW + "Trajectories " + ChatColor.RED + "disabled!");
            }
            return true;
        }

        // Lowercasing makes option names case-insensitive, so COLOR and Color reach the same
        // branch.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "color", "colour" -> {
                // With no value given, this branch only lists the choices and the current color
                // and leaves the settings untouched.
                if (args.length < 2) {
                    player.sendMessage(ChatColor.YELLOW + "Available colors: " + ChatColor.WHITE +
                            "white, red, orange, yellow, green, aqua, blue, purple, pink, rainbow");
                    player.sendMessage(ChatColor.YELLOW + "Current: " + ChatColor.WHITE + 
                            settings.getTrajectoryColor().getDisplayName());
                    return true;
                }

                // Enum constants are matched by name, so the argument is uppercased and red
                // becomes RED; a word that names no constant makes valueOf throw
                // IllegalArgumentException, which the catch below reports.
                String colorName = args[1].toUpperCase();
                try {
                    PlayerSettings.TrajectoryColor newColor = PlayerSettings.TrajectoryColor.valueOf(colorName);
                    settings.setColor(newColor);
                    player.sendMessage(ChatColor.YELLOW + "Trajectory color set to: " +
                            ChatColor.WHITE + newColor.getDisplayName());
                    // Verify it was actually set
                    player.sendMessage(ChatColor.GRAY + "(Verified: " + 
                            settings.getTrajectoryColor().getDisplayName() + ")");
                } catch (IllegalArgumentException e) {
                    player.sendMessage(ChatColor.RED + "Unknown color! Use: white, red, orange, yellow, green, aqua, blue, purple, pink, rainbow");
                }
            }

            case "width" -> {
                if (args.length < 2) {
                    player.sendMessage(ChatColor.YELLOW + "Width (0.5-3.0): " +
                            ChatColor.WHITE + settings.getLineWidth());
                    return true;
                }

                // A non-number such as abc throws NumberFormatException; a number is passed on as
                // typed, and the reply prints getLineWidth afterwards, so it shows what the
                // settings kept rather than the raw input.
                try {
                    float width = Float.parseFloat(args[1]);
                    settings.setLineWidth(width);
                    player.sendMessage(ChatColor.YELLOW + "Trajectory width set to: " +
                            ChatColor.WHITE + settings.getLineWidth());
                } catch (NumberFormatException e) {
                    player.sendMessage(ChatColor.RED + "Invalid number! Use 0.5-3.0");
                }
            }

            case "density" -> {
                if (args.length < 2) {
                    player.sendMessage(ChatColor.YELLOW + "Density (1-5, lower = more particles): " +
                            ChatColor.WHITE + settings.getDensity());
                    return true;
                }

                try {
                    // Integer.parseInt rejects decimals such as 1.5 as well as words, so both end
                    // in the catch.
                    int density = Integer.parseInt(args[1]);
                    settings.setDensity(density);
                    player.sendMessage(ChatColor.YELLOW + "Trajectory density set to: " +
                            ChatColor.WHITE + settings.getDensity());
                } catch (NumberFormatException e) {
                    player.sendMessage(ChatColor.RED + "Invalid number! Use 1-5");
                }
            }

            case "hitmarker" -> {
                // Takes no value: each call flips the current flag.
                settings.setShowHitMarker(!settings.isShowHitMarker());
                player.sendMessage(ChatColor.YELLOW + "Hit marker: " + 
                        (settings.isShowHitMarker() ? ChatColor.GREEN + "enabled" : ChatColor.RED + "disabled"));
            }

            case "help" -> {
                player.sendMessage(ChatColor.GOLD + "=== Trajectories Help ===");
                player.sendMessage(ChatColor.YELLOW + "/trajectories" + ChatColor.WHITE + " - Toggle on/off");
                player.sendMessage(ChatColor.YELLOW + "/trajectories color <color>" + ChatColor.WHITE + " - Set line color");
                player.sendMessage(ChatColor.YELLOW + "/trajectories width <0.5-3.0>" + ChatColor.WHITE + " - Set line thickness");
                player.sendMessage(ChatColor.YELLOW + "/trajectories density <1-5>" + ChatColor.WHITE + " - Set line density");
                player.sendMessage(ChatColor.YELLOW + "/trajectories hitmarker" + ChatColor.WHITE + " - Toggle hit marker");
            }

            // Arrow cases never fall through, so exactly one branch runs before the shared return
            // below.
            default -> player.sendMessage(ChatColor.RED + "Unknown option! Use /trajectories help");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // args holds the words typed so far, and the last one may be partial; one word means the
        // option is still being typed, so it is completed by prefix, e.g. d offers density.
        if (args.length == 1) {
            List<String> subCommands = Arrays.asList("color", "width", "density", "hitmarker", "help");
            for (String sub : subCommands) {
                if (sub.startsWith(args[0].toLowerCase())) {
                    completions.add(sub);
                }
            }
        } else if (args.length == 2) {
            // Both spellings are accepted here as in onCommand, though only color is offered as a
            // first-word completion.
            if (args[0].equalsIgnoreCase("color") || args[0].equalsIgnoreCase("colour")) {
                List<String> colors = Arrays.asList("white", "red", "orange", "yellow", "green", "aqua", "blue", "purple", "pink", "rainbow");
                for (String color : colors) {
                    if (color.startsWith(args[1].toLowerCase())) {
                        completions.add(color);
                    }
                }
            } else if (args[0].equalsIgnoreCase("width")) {
                List<String> widths = Arrays.asList("0.5", "1.0", "1.5", "2.0", "2.5", "3.0");
                for (String width : widths) {
                    // Width strings are digits, so the prefix is compared as typed: 1 offers 1.0
                    // and 1.5.
                    if (width.startsWith(args[1])) {
                        completions.add(width);
                    }
                }
            } else if (args[0].equalsIgnoreCase("density")) {
                // Density offers all five values without filtering by what has been typed.
                for (int i = 1; i <= 5; i++) {
                    completions.add(String.valueOf(i));
                }
            }
        }

        return completions;
    }

    public PlayerSettings getSettings(Player player) {
        // Creates default settings on a player's first lookup, so callers never get null; even a
        // read such as hasTrajectoryEnabled adds an entry.
        return playerSettings.computeIfAbsent(player.getUniqueId(), k -> new PlayerSettings());
    }

    public boolean hasTrajectoryEnabled(Player player) {
        return getSettings(player).isEnabled();
    }

    /**
     * Returns the backing map itself, so changes made through it affect what the command and the
     * renderer see.
     */
    public Map<UUID, PlayerSettings> getAllPlayerSettings() {
        return playerSettings;
    }
}

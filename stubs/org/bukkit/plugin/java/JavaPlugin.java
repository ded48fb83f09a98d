// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/**
 * A plug-in's main class, described by the plugin.yml on the class path.
 */
public abstract class JavaPlugin {

    private final Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    protected JavaPlugin() {
        Map<String, Object> description = loadDescription();
        logger = Logger.getLogger((String) description.get("name"));
        logger.setParent(Bukkit.getLogger());
        Object declared = description.get("commands");
        if (declared instanceof Map<?, ?> map) {
            map.keySet().forEach(name -> commands.put(String.valueOf(name), new PluginCommand()));
        }
    }

    /**
     * Reads plugin.yml; the server reads its main class here too.
     */
    public static Map<String, Object> loadDescription() {
        try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("plugin.yml is not on the class path");
            }
            return new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * The command plugin.yml declares under this name, or null.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}

// Stand-in of the Bukkit API (see README), not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * The stand-in server's state: its online players and its logger.
 */
public final class Bukkit {

    private static final List<Player> onlinePlayers = new ArrayList<>();
    private static final Logger logger = Logger.getLogger("Server");

    static {
        // Log lines go to standard output as "[logger] message", beside what the player sees.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLoggerName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private Bukkit() {
    }

    /**
     * The live list: the server adds its players to it.
     */
    public static Collection<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static Logger getLogger() {
        return logger;
    }
}

/*
 * Runs main on a typed script, with System.in and System.out swapped for byte streams and restored
 * in finally so later tests keep the real ones. The script enables trajectories, holds a snowball,
 * places one stone block at 0 65 5, ticks once and quits, and the output must show the log lines,
 * Steve's raw colored reply and the CRIT marker on the block face at z 5.00.
 */
package org.bukkit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Starts the stand-in server through its main, with typed lines on its standard input.
 */
class StandInServerTest {

    @Test
    void typedLinesLoadThePlugInAndDrawThePath() throws Exception {
        String lines = "/trajectories\nhold snowball\nblock 0 65 5 STONE\ntick\nquit\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            StandInServer.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        assertTrue(printed.contains("[Twajectories] Twajectories enabled!\n"), printed);
        assertTrue(printed.contains("Steve: \u00a7eTrajectories \u00a7aenabled!\n"), printed);
        assertTrue(printed.contains("Steve sees CRIT x10 at 0.34 65.39 5.00\n"), printed);
        // Quit ends the read loop and main then calls onDisable, so its log line comes last.
        assertTrue(printed.endsWith("[Twajectories] Twajectories disabled!\n"), printed);
    }
}

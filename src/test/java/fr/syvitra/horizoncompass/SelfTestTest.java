/*
 * Runs the game with the self-test property set, capturing standard error, and checks its log for
 * the marker counts and the pass line and that it saved 14 screenshots.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SelfTestTest {
    @Test
    void selfTestToursTheWorldStylesAndScreensThenPasses() throws Exception {
        System.setProperty("horizoncompass.selftest", "true");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // The finally block puts standard error back even if the run throws; the captured text is
        // then echoed to it.
        System.setErr(new PrintStream(log, true));
        try {
            Host.load().run();
        } finally {
            System.setErr(err);
        }
        String text = log.toString();
        err.print(text);
        assertTrue(text.contains("HCSelfTest: marker counts {DEATH=1, WAYPOINT=3, WAYSTONE=1}"));
        assertTrue(text.contains("HCSelfTest: PASS - self test finished"));
        String[] shots = new File(Host.mc.gameDirectory, "screenshots").list();
        assertEquals(14, shots.length, Arrays.toString(shots));
    }
}

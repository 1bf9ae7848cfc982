/*
 * Adds coloured JourneyMap waypoints around the player, refreshes the markers and renders frames,
 * finding each icon by its colour in the bar's rows to check focus labels, distance text, which
 * markers are left out, drawing order, the distance limit sparing the death marker and the dimming
 * of a letter under an icon.
 */
package fr.syvitra.horizoncompass;

import static fr.syvitra.horizoncompass.Host.count;
import static fr.syvitra.horizoncompass.Host.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.syvitra.horizoncompass.compat.JourneyMapCompat;

import java.awt.image.BufferedImage;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The player stands at 0.5, -60, 0.5 facing north (-z); the bar is in the frame's top 60 rows, its labels below. */
class MarkersTest {
    private static final int SKULL = 0xFFF3EDE0;

    @BeforeAll
    static void enterWorld() throws Exception {
        Host.world();
    }

    /**
     * Named by its colour in decimal, so each colour gets its own waypoint.
     */
    private static void waypoint(int rgb, int x, int y, int z) {
        JourneyMapCompat.addTestWaypoint("wp" + rgb, new BlockPos(x, y, z), rgb, Level.OVERWORLD);
    }

    /**
     * Adds full alpha before matching, e.g. 0x00FF00 is looked for as 0xFF00FF00 in the top 40
     * rows.
     */
    private static int onBar(BufferedImage image, int rgb) {
        return count(image, 0xFF000000 | rgb, 0, 40);
    }

    @Test
    void markerAheadShowsItsIconDistanceAndFocusLabel() {
        waypoint(0x00FF00, 0, -60, -120);
        Host.refresh();
        BufferedImage image = frame();
        assertTrue(onBar(image, 0x00FF00) > 0, "icon");
        assertTrue(count(image, 0xFF00FF00, 40, 80) > 0, "focus label in the marker's color");
        // 120.4 rounds down to a whole 120 metres.
        assertEquals("120 m", CompassHud.formatDistance(120.4));

        Host.face(200f); // 20 degrees off: no longer in focus
        image = frame();
        assertTrue(onBar(image, 0x00FF00) > 0);
        assertEquals(0, count(image, 0xFF00FF00, 40, 80));
        Host.face(180f);
    }

    @Test
    void distancesReadInMetresThenKilometres() {
        assertEquals("999 m", CompassHud.formatDistance(999.4));
        assertEquals("1.5 km", CompassHud.formatDistance(1520));
        assertEquals("12 km", CompassHud.formatDistance(12_400));
    }

    @Test
    void markersBehindOrUnderfootAreLeftOutAndTheNearestIsDrawnOnTop() {
        waypoint(0x0000FF, 0, -60, 60);    // behind
        waypoint(0xFF00FF, 0, -60, 0);     // under the player
        // Relative to the player at 0.5, 0.5 the centres lie 30 east and 30 north, then 60 and 60:
        // one bearing, twice the distance.
        waypoint(0xFFFF00, 30, -60, -30);  // 45 degrees right, near
        waypoint(0x00FFFF, 60, -60, -60);  // same bearing, farther
        Host.refresh();
        BufferedImage image = frame();
        assertEquals(0, onBar(image, 0x0000FF));
        assertEquals(0, onBar(image, 0xFF00FF));
        assertTrue(onBar(image, 0xFFFF00) > 0);
        assertEquals(0, onBar(image, 0x00FFFF), "hidden beneath the nearer icon");
    }

    @Test
    void maximumDistanceSparesTheDeathMarker() {
        // The centre lies 300 west and 300 north of the player, about 424 blocks; the death is as
        // far the other way, so a limit of 100 excludes the waypoint but not the death.
        waypoint(0xFF8000, -300, -60, -300);
        Host.mc.player.setLastDeathLocation(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(300, -60, -300))));
        Host.refresh();
        assertTrue(onBar(frame(), 0xFF8000) > 0);
        CompassConfig.MAX_DISTANCE.set(100);
        BufferedImage image = frame();
        assertEquals(0, onBar(image, 0xFF8000));
        assertTrue(count(image, SKULL, 0, 40) > 0, "the death marker stays");
        // Putting the limit back to 0 and clearing the death leave the shared world as the other
        // tests expect.
        CompassConfig.MAX_DISTANCE.set(0);
        Host.mc.player.setLastDeathLocation(Optional.empty());
        Host.refresh();
    }

    @Test
    void letterUnderAnIconIsDimmed() {
        Host.face(90f); // west
        int alone = count(frame(), 0xFFFFFFFF, 0, 40);
        // Straight west of the player, so its icon sits over the W letter.
        waypoint(0x804020, -200, -60, 0);
        Host.refresh();
        assertTrue(count(frame(), 0xFFFFFFFF, 0, 40) < alone / 2, "the W under the icon");
        Host.face(180f);
    }
}

/*
 * Renders whole frames in one flat world and reads the compass bar back by exact pixel colours:
 * the north letter in each style, the OBSIDIAN gold frame, the intercardinal colour, the letter's
 * row and size under the offset and scale settings, the shift beneath a boss bar, and the cases
 * where the HUD draws nothing. A test that changes a setting sets it back, since every test in the
 * class shares the world loaded once in enterWorld.
 */
package fr.syvitra.horizoncompass;

import static fr.syvitra.horizoncompass.Host.count;
import static fr.syvitra.horizoncompass.Host.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CompassBarTest {
    /**
     * Exact colours looked for: the north letter in CLASSIC, the north letter in the themed
     * styles, and the OBSIDIAN frame.
     */
    private static final int CLASSIC_NORTH = 0xFFFF6E61;
    private static final int THEMED_NORTH = 0xFFE5483D;
    private static final int GOLD = 0xFFC9A55A;

    @BeforeAll
    static void enterWorld() throws Exception {
        Host.world();
    }

    @Test
    void barShowsHeadingInEachStyleAndFollowsItsSettings() {
        BufferedImage classic = frame();
        int northRow = Host.firstRow(classic, CLASSIC_NORTH);
        assertTrue(northRow > 0 && northRow < 40, "north letter on the classic bar");
        assertEquals(0, count(classic, GOLD, 0, 80));

        CompassConfig.STYLE.set(CompassStyle.OBSIDIAN);
        Host.ticks(1);
        BufferedImage obsidian = frame();
        assertTrue(count(obsidian, THEMED_NORTH, 0, 80) > 0);
        assertTrue(count(obsidian, GOLD, 0, 80) > 0, "gold frame");

        CompassConfig.STYLE.set(CompassStyle.ABYSS);
        Host.ticks(1);
        BufferedImage abyss = frame();
        assertTrue(count(abyss, THEMED_NORTH, 0, 120) > 0);
        assertEquals(0, count(abyss, GOLD, 0, 120));
        int abyssNorth = Host.firstRow(abyss, THEMED_NORTH);

        // the intercardinals go with their setting; the y offset and the scale move and grow the letters
        Host.face(225f);
        // Yaw 225 lies between north (180) and east (270), bringing the northeast letter, drawn in
        // this colour, onto the bar.
        int withNortheast = count(frame(), 0xFF8FB8B4, 0, 120);
        CompassConfig.SHOW_INTERCARDINALS.set(false);
        assertEquals(0, count(frame(), 0xFF8FB8B4, 0, 120));
        assertTrue(withNortheast > 0);
        Host.face(180f);
        CompassConfig.Y_OFFSET.set(60);
        // Raising the offset to 60 should move the letter down by 2 × (60 − 27) = 66 frame rows,
        // two rows per GUI pixel.
        assertEquals(abyssNorth + 2 * (60 - 27), Host.firstRow(frame(), THEMED_NORTH));
        int letter = count(frame(), THEMED_NORTH, 0, 240);
        CompassConfig.SCALE.set(2.0);
        // Doubling the scale quadruples the letter's area, so more than three times the pixels are
        // expected; the row range widens to 480 to hold the larger letter.
        assertTrue(count(frame(), THEMED_NORTH, 0, 480) > 3 * letter);
        CompassConfig.SCALE.set(1.0);
        CompassConfig.Y_OFFSET.set(4);
        // Restoring CLASSIC, with a tick so it takes effect, keeps the other tests' CLASSIC_NORTH
        // lookups working whatever order they run in.
        CompassConfig.STYLE.set(CompassStyle.CLASSIC);
        Host.ticks(1);
    }

    @Test
    void barSlidesBeneathBossBars() {
        int alone = Host.firstRow(frame(), CLASSIC_NORTH);
        // The boss bar is put straight into the GUI's map, with no server event, and cleared
        // before the assertion.
        Host.mc.gui.bossBars.put(ResourceLocation.fromNamespaceAndPath("test", "boss"), Component.literal("Boss"));
        int beneath = Host.firstRow(frame(), CLASSIC_NORTH);
        Host.mc.gui.bossBars.clear();
        // the bar's top moves from the y offset (4) to 2 below the boss bar's lower edge (12 + 5) and the frame (1)
        assertEquals(alone + 2 * (17 + 2 + 1 - 4), beneath);
    }

    @Test
    void barHidesWhenDisabledWithHiddenGuiWithF3OrWithoutPlayer() {
        CompassHud hud = new CompassHud();
        assertTrue(Host.drawn(Host.draw(hud)) > 0);
        CompassConfig.ENABLED.set(false);
        assertEquals(0, Host.drawn(Host.draw(hud)));
        CompassConfig.ENABLED.set(true);
        Host.mc.options.hideGui = true;
        assertEquals(0, Host.drawn(Host.draw(hud)));
        Host.mc.options.hideGui = false;
        // Each toggle flips the debug overlay, so the second toggle below turns it off again.
        Host.mc.getDebugOverlay().toggleOverlay();
        assertEquals(0, Host.drawn(Host.draw(hud)));
        CompassConfig.HIDE_WITH_DEBUG_SCREEN.set(false);
        assertTrue(Host.drawn(Host.draw(hud)) > 0, "shown with F3 when the setting says so");
        Host.mc.getDebugOverlay().toggleOverlay();
        LocalPlayer player = Host.mc.player;
        Host.mc.player = null;
        assertEquals(0, Host.drawn(Host.draw(hud)));
        Host.mc.player = player;
    }
}

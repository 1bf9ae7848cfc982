/*
 * Opens inventory screens under each style and checks the themed extras from rendered frames and a
 * posted tooltip event: drifting motes beside the window, the window title's colour, and the
 * tooltip colours. ABYSS with animations off draws no motes, and CLASSIC changes none of these.
 */
package fr.syvitra.horizoncompass;

import static fr.syvitra.horizoncompass.Host.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The inventory window is 176 x 166 at 125, 37 on the 427 x 240 GUI; the creative one 195 x 136 at 116, 52. */
class ScreenEffectsTest {
    private static final int PALE_GOLD = 0xFFF0D490;
    private static final int BONE = 0xFFEEE6D2;

    @BeforeAll
    static void enterWorld() throws Exception {
        Host.world("[appearance]", "style = \"OBSIDIAN\"");
    }

    private static BufferedImage inventory() {
        Host.mc.setScreen(new InventoryScreen(Host.mc.player));
        return Host.frame();
    }

    /** Pixels beside the window and below the compass that differ from the darkened backdrop. */
    private static int motes(BufferedImage image) {
        // The backdrop colour is sampled at GUI 2, 120, left of the window; any pixel differing
        // from it counts.
        int backdrop = image.getRGB(4, 2 * 120);
        int n = 0;
        for (int y = 2 * 40; y < 2 * 210; y++) {
            for (int x = 0; x < 854; x++) {
                // Only columns outside the window's 125 to 301 (125 + 176) GUI span, in GUI rows
                // 40 to 210, are looked at.
                n += (x < 2 * 125 || x >= 2 * 301) && image.getRGB(x, y) != backdrop ? 1 : 0;
            }
        }
        return n;
    }

    private static List<Integer> tooltip() {
        // Posts an event whose colours start as 1, 2 and 3 and reads what the handlers leave;
        // CLASSIC's result, 1, 1, 2, 3, shows the starting values.
        RenderTooltipEvent.Color colors = NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(1, 2, 3));
        return List.of(colors.getBackgroundStart(), colors.getBackgroundEnd(), colors.getBorderStart(), colors.getBorderEnd());
    }

    @Test
    void themedScreensGetMotesTitlesAndTooltipColours() {
        BufferedImage obsidian = inventory();
        // GUI rows 43 to 52 lie just inside the window's top at 37, where its title is drawn.
        assertTrue(count(obsidian, PALE_GOLD, 2 * 43, 2 * 52) > 0, "inventory title");
        assertTrue(motes(obsidian) > 0);
        assertEquals(List.of(0xF21F1829, 0xF2110D17, 0xFFC9A55A, 0xFF5C4420), tooltip());
        Host.mc.setScreen(new CreativeModeInventoryScreen(Host.mc.player, Host.mc.player.connection.enabledFeatures(), false));
        assertTrue(count(Host.frame(), PALE_GOLD, 2 * 58, 2 * 67) > 0, "creative tab title");

        CompassConfig.STYLE.set(CompassStyle.ABYSS);
        // The screen is closed and a tick run before reopening, so the inventory opens under the
        // new style.
        Host.mc.setScreen(null);
        Host.ticks(1);
        BufferedImage abyss = inventory();
        assertTrue(count(abyss, BONE, 2 * 43, 2 * 52) > 0, "bone title");
        assertEquals(List.of(0xF2201828, 0xF20E0B12, 0xFFCCBC9E, 0xFF3F3446), tooltip());

        CompassConfig.ANIMATIONS.set(false);
        assertEquals(0, motes(Host.frame()));
        CompassConfig.STYLE.set(CompassStyle.CLASSIC);
        CompassConfig.ANIMATIONS.set(true);
        Host.mc.setScreen(null);
        Host.ticks(1);
        BufferedImage classic = inventory();
        assertEquals(0, motes(classic));
        assertEquals(0, count(classic, PALE_GOLD, 0, 480) + count(classic, BONE, 0, 480));
        assertEquals(List.of(1, 1, 2, 3), tooltip());
    }
}

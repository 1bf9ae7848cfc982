/*
 * Draws the ABYSS hotbar layer alone on a transparent image and checks that its motes appear only
 * over the selected slot, then that the layer draws nothing in spectator mode or after the style
 * turns to OBSIDIAN.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class AbyssHotbarTest {
    @Test
    void lanternMotesRiseOverTheSelectedSlotWhileAbyssSuppliesTheHotbar() throws Exception {
        Host.world("[appearance]", "style = \"ABYSS\"");
        Host.mc.player.getInventory().selected = 4;
        var image = Host.draw(AbyssOrnaments.HOTBAR);
        assertTrue(Host.drawn(image) > 0);
        // the motes stay above slot 4 (x 211 to 236 of the 427 GUI pixels)
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 854; x++) {
                if (image.getRGB(x, y) >>> 24 != 0) {
                    // Frame pixels are two per GUI pixel, so every bound doubles a GUI coordinate;
                    // the left one sits six GUI pixels before the slot's start at 211.
                    assertTrue(x >= 2 * 205 && x < 2 * 236 && y >= 2 * 200, x + "," + y);
                }
            }
        }
        Host.mc.gameMode.setLocalMode(GameType.SPECTATOR);
        assertEquals(0, Host.drawn(Host.draw(AbyssOrnaments.HOTBAR)));
        Host.mc.gameMode.setLocalMode(GameType.CREATIVE);

        CompassConfig.STYLE.set(CompassStyle.OBSIDIAN);
        Host.ticks(1);
        assertEquals(0, Host.drawn(Host.draw(AbyssOrnaments.HOTBAR)));
    }
}

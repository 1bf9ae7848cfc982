/*
 * Presses the toggle key twice in a world, checking that the compass layer hides then shows again
 * and that a white action-bar message appears and is gone after 60 ticks.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ToggleKeyTest {
    /** White text of the action-bar message, 68 GUI pixels above the bottom. */
    private static int message() {
        // Frame rows 344 to 364, GUI rows 172 to 182.
        return Host.count(Host.frame(), 0xFFFFFFFF, 2 * (240 - 68), 2 * (240 - 58));
    }

    @Test
    void toggleKeyHidesAndShowsTheCompassWithAMessage() throws Exception {
        Host.world();
        CompassHud hud = new CompassHud();
        assertEquals(0, message());

        HorizonCompass.TOGGLE_KEY.click();
        Host.ticks(1);
        assertEquals(0, Host.drawn(Host.draw(hud)));
        assertTrue(message() > 0);

        HorizonCompass.TOGGLE_KEY.click();
        Host.ticks(1);
        assertTrue(Host.drawn(Host.draw(hud)) > 0);
        // Sixty ticks at 20 per second are the three seconds.
        Host.ticks(60);
        assertEquals(0, message(), "the message fades after three seconds");
    }
}

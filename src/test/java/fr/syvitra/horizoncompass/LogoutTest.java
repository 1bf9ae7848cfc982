/*
 * Builds one waystone marker and one death marker, quits to the title screen through the pause
 * menu, and checks that both the marker list and the Waystones compat's known waystones are
 * emptied.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import fr.syvitra.horizoncompass.compat.WaystonesCompat;

import java.util.Optional;

import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystoneStyles;
import net.blay09.mods.waystones.api.WaystonesAPI;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class LogoutTest {
    @Test
    void leavingTheWorldDropsItsMarkersAndWaystones() throws Exception {
        Host.world();
        // The Waystones API acts on the server, so the integrated server's player with the client
        // player's UUID is used.
        ServerPlayer player = Host.mc.getSingleplayerServer().getPlayerList().getPlayer(Host.mc.player.getUUID());
        Waystone stone = WaystonesAPI.placeWaystone(player.level(), new BlockPos(3, -60, 3), WaystoneStyles.DEFAULT)
                .orElseThrow();
        WaystonesAPI.activateWaystone(player, stone);
        Host.mc.player.setLastDeathLocation(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(9, -60, 9))));
        Host.refresh();
        // The two markers are the activated waystone and the last death.
        assertEquals(2, MarkerSources.markers().size());

        // The third child of the pause screen is pressed next, so this step depends on that
        // screen's widget order.
        Host.mc.setScreen(new PauseScreen(true));
        ((Button) Host.mc.screen.children().get(2)).onPress(); // Save and Quit to Title
        assertInstanceOf(TitleScreen.class, Host.mc.screen);
        assertEquals(0, MarkerSources.markers().size());
        assertEquals(0, WaystonesCompat.knownCount());
    }
}

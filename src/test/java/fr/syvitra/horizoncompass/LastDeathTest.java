/*
 * Sets the client player's last death location and checks, after each marker refresh, that exactly
 * one DEATH marker named "Last death" appears while the setting is on and the death is in the
 * player's dimension, and none otherwise.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class LastDeathTest {
    private static List<String> deaths() {
        Host.refresh();
        return MarkerSources.markers().stream().filter(m -> m.kind() == CompassMarker.Kind.DEATH)
                .map(m -> m.name().getString() + " " + m.x() + "," + m.y() + "," + m.z()).toList();
    }

    @Test
    void lastDeathIsMarkedInItsOwnDimensionOnly() throws Exception {
        Host.world();
        Host.mc.player.setLastDeathLocation(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(10, -60, -20))));
        // Block 10, -60, -20 is centred on x and z only: 10.5, -60.0, -19.5.
        assertEquals(List.of("Last death 10.5,-60.0,-19.5"), deaths());

        CompassConfig.SHOW_LAST_DEATH.set(false);
        assertEquals(List.of(), deaths());
        CompassConfig.SHOW_LAST_DEATH.set(true);

        ResourceKey<Level> nether = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
        Host.mc.player.setLastDeathLocation(Optional.of(GlobalPos.of(nether, new BlockPos(10, 64, -20))));
        // The player stays in the overworld, so a nether death gives no marker.
        assertEquals(List.of(), deaths());
    }
}

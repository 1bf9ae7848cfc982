/*
 * Enters a flat world with JourneyMap present and checks how its waypoints become compass markers.
 * One added through the mod's test hook appears with block-centred coordinates and an opaque
 * colour, and a direct call to the collector keeps only enabled waypoints of shown or unregistered
 * groups in the overworld and away from the death position, leaving out the waystones mod's own
 * unless told not to.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.syvitra.horizoncompass.compat.JourneyMapCompat;

import java.util.ArrayList;
import java.util.List;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.api.impl.ClientAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JourneyMapTest {
    @BeforeAll
    static void enterWorld() throws Exception {
        Host.world();
    }

    /**
     * Waypoints sit at y 70 and z 5; the one returned is changed after it is registered, and the
     * collector sees those changes.
     */
    private static Waypoint add(String modId, String name, int x, ResourceKey<Level> dimension) {
        Waypoint waypoint = WaypointFactory.createClientWaypoint(modId, new BlockPos(x, 70, 5), name, dimension, true);
        ClientAPI.INSTANCE.addWaypoint(modId, waypoint);
        return waypoint;
    }

    /**
     * Runs the collector for the overworld and returns marker names in collection order, which the
     * list comparison below relies on.
     */
    private static List<String> collect(BlockPos death, boolean skipWaystones) {
        List<CompassMarker> out = new ArrayList<>();
        JourneyMapCompat.collect(out, Level.OVERWORLD, death, skipWaystones);
        return out.stream().map(m -> m.name().getString()).toList();
    }

    @Test
    void pluginShowsWaypointsOnTheCompass() {
        assertTrue(JourneyMapCompat.isReady());
        assertTrue(JourneyMapCompat.addTestWaypoint("Camp", new BlockPos(-70, -60, -60), 0x4FC3F7, Level.OVERWORLD));
        Host.refresh();
        CompassMarker camp = MarkerSources.markers().stream()
                .filter(m -> m.name().getString().equals("Camp")).findFirst().orElseThrow();
        // Block coordinates are centred on x and z but not y (-70 becomes -69.5, -60 stays -60.0),
        // and the colour gains a full alpha byte.
        assertEquals(List.of(CompassMarker.Kind.WAYPOINT, "Camp", -69.5, -60.0, -59.5, 0xFF4FC3F7),
                List.of(camp.kind(), camp.name().getString(), camp.x(), camp.y(), camp.z(), camp.color()));
    }

    @Test
    void onlyEnabledWaypointsOfShownGroupsInTheDimensionAwayFromTheDeathCount() {
        add("user", "Kept", 1000, Level.OVERWORLD);
        add("user", "Disabled", 1010, Level.OVERWORLD).setEnabled(false);
        WaypointGroup hidden = new WaypointGroup("hidden");
        hidden.setEnabled(false);
        ClientAPI.INSTANCE.addWaypointGroup(hidden);
        add("user", "In hidden group", 1020, Level.OVERWORLD).setGroupId("hidden");
        add("user", "In missing group", 1030, Level.OVERWORLD).setGroupId("gone");
        add("waystones", "Stone", 1040, Level.OVERWORLD);
        // Two blocks in x from the death position below, so it counts as at the death.
        add("user", "At death", 1052, Level.OVERWORLD);
        add("user", "Nether", 1060, ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether")));
        BlockPos death = new BlockPos(1050, 64, 6);

        List<String> names = new ArrayList<>(collect(death, true));
        // Camp, from the other test, may already be registered in the shared API, so it is removed
        // to keep the result independent of test order.
        names.remove("Camp");
        assertEquals(List.of("Kept", "In missing group"), names);
        assertTrue(collect(death, false).contains("Stone"), "Waystones' own waypoint when Waystones is not loaded");
        // With no death position, the waypoint beside it is kept.
        assertTrue(collect(null, true).contains("At death"));
    }
}

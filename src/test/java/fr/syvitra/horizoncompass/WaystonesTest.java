/*
 * Feeds waystones to the Waystones compat in two ways, by activating a real one on the integrated
 * server and by firing Balm's client events for received lists, updates and removals, then reads
 * the markers it collects. The received-list test checks that only shown, lasting overworld
 * waystones count, that sharestones obey their switch, and that updates and removals by UID keep
 * the set current.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.syvitra.horizoncompass.compat.WaystonesCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystoneStyles;
import net.blay09.mods.waystones.api.WaystoneTypes;
import net.blay09.mods.waystones.api.WaystonesAPI;
import net.blay09.mods.waystones.api.event.WaystoneRemoveReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystoneUpdateReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystonesListReceivedEvent;
import net.blay09.mods.waystones.core.WaystoneImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WaystonesTest {
    /**
     * The red sharestone type, whose list is received apart from the plain waystones.
     */
    private static final ResourceLocation RED = WaystoneTypes.getSharestone(DyeColor.RED).orElseThrow();

    @BeforeAll
    static void enterWorld() throws Exception {
        Host.world();
    }

    /**
     * Builds a waystone at 5, 70, 5 with a random UID; only name, type, dimension and the
     * transient and hidden flags vary.
     */
    private static Waystone stone(String name, ResourceLocation type, ResourceKey<Level> dimension,
                                  boolean isTransient, boolean hidden) {
        return new WaystoneImpl(UUID.randomUUID(), type, dimension, new BlockPos(5, 70, 5),
                Component.literal(name), isTransient, hidden);
    }

    private static List<String> collect(boolean sharestones) {
        List<CompassMarker> out = new ArrayList<>();
        WaystonesCompat.collect(out, Level.OVERWORLD, sharestones);
        // Names with hex colours, sorted so the check does not depend on collection order.
        return out.stream().map(m -> m.name().getString() + " " + Integer.toHexString(m.color())).sorted().toList();
    }

    @Test
    void activatedWaystoneShowsOnTheCompass() {
        ServerPlayer player = Host.mc.getSingleplayerServer().getPlayerList().getPlayer(Host.mc.player.getUUID());
        Waystone placed = WaystonesAPI.placeWaystone(player.level(), new BlockPos(-15, -60, -30), WaystoneStyles.DEFAULT)
                .orElseThrow();
        WaystonesAPI.activateWaystone(player, placed);
        // One tick lets the activation reach the client's markers.
        Host.ticks(1);
        CompassMarker marker = MarkerSources.markers().stream()
                .filter(m -> m.name().getString().equals("Waystone")).findFirst().orElseThrow();
        // Placed at -15, -60, -30, centred on x and z to -14.5 and -29.5, and coloured by the
        // compat's waystone colour.
        assertEquals(List.of(CompassMarker.Kind.WAYSTONE, "Waystone", -14.5, -60.0, -29.5, WaystonesCompat.WAYSTONE_COLOR),
                List.of(marker.kind(), marker.name().getString(), marker.x(), marker.y(), marker.z(), marker.color()));
    }

    @Test
    void receivedWaystonesAreFilteredAndKeptUpToDate() {
        ResourceKey<Level> nether = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
        Waystone home = stone("Home", WaystoneTypes.WAYSTONE, Level.OVERWORLD, false, false);
        // Of these four, only Home is kept: Nether is in another dimension, Hidden is hidden and
        // Transient is transient.
        Balm.getEvents().fireEvent(new WaystonesListReceivedEvent(WaystoneTypes.WAYSTONE, List.of(home,
                stone("Nether", WaystoneTypes.WAYSTONE, nether, false, false),
                stone("Hidden", WaystoneTypes.WAYSTONE, Level.OVERWORLD, false, true),
                stone("Transient", WaystoneTypes.WAYSTONE, Level.OVERWORLD, true, false))));
        Balm.getEvents().fireEvent(new WaystonesListReceivedEvent(RED,
                List.of(stone("Market", RED, Level.OVERWORLD, false, false))));
        // Both received lists are kept side by side, each stone in its type's colour.
        assertEquals(List.of("Home ffa77bff", "Market ffb02e26"), collect(true));
        assertEquals(List.of("Home ffa77bff"), collect(false));

        // A new WaystoneImpl with Home's UID replaces it, so only the name changes.
        Balm.getEvents().fireEvent(new WaystoneUpdateReceivedEvent(new WaystoneImpl(home.getWaystoneUid(),
                WaystoneTypes.WAYSTONE, Level.OVERWORLD, home.getPos(), Component.literal("Homestead"), false, false)));
        assertEquals(List.of("Homestead ffa77bff"), collect(false));
        // Removing by UID leaves nothing to collect.
        Balm.getEvents().fireEvent(new WaystoneRemoveReceivedEvent(home.getWaystoneUid()));
        assertEquals(List.of(), collect(false));
    }
}

package fr.syvitra.horizoncompass;

import fr.syvitra.horizoncompass.compat.JourneyMapCompat;
import fr.syvitra.horizoncompass.compat.WaystonesCompat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Collects the markers to show: last death, Waystones waystones and JourneyMap waypoints.
 * Each mod source is only read when that mod is loaded, and the list is rebuilt every
 * {@link #REFRESH_TICKS} ticks.
 */
public final class MarkerSources {

    /** Color of the last-death marker. */
    public static final int DEATH_COLOR = 0xFFFF8A80;

    /**
     * The list is rebuilt every 10 client ticks, which is twice a second at 20 ticks per second.
     */
    private static final int REFRESH_TICKS = 10;

    private static List<CompassMarker> markers = List.of();
    private static int ticks;

    /**
     * Null means the mod has not been checked yet. ModList is asked once and the answer is kept.
     */
    private static Boolean journeyMapLoaded;
    private static Boolean waystonesLoaded;

    private MarkerSources() {
    }

    public static List<CompassMarker> markers() {
        return markers;
    }

    public static void clear() {
        markers = List.of();
    }

    /** Makes the next tick rebuild the markers. */
    public static void refreshSoon() {
        // The counter is set one short of the limit, so the next tick's increment reaches
        // REFRESH_TICKS and rebuilds.
        ticks = REFRESH_TICKS - 1;
    }

    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // With no player or level the list is emptied on every tick, and the counter carries on
        // from where it was.
        if (player == null || mc.level == null) {
            markers = List.of();
            return;
        }
        if (++ticks < REFRESH_TICKS) {
            return;
        }
        ticks = 0;
        markers = rebuild(player);
    }

    private static List<CompassMarker> rebuild(LocalPlayer player) {
        List<CompassMarker> found = new ArrayList<>();
        // One dimension lookup for every source instead of one per source.
        ResourceKey<Level> dimension = player.level().dimension();

        // The death point is looked up first so it can be passed on to the JourneyMap source.
        BlockPos death = null;
        if (CompassConfig.SHOW_LAST_DEATH.get()) {
            death = lastDeathIn(player, dimension);
            if (death != null) {
                // X and z get 0.5 added to point at the block center. Y stays at the block's
                // bottom.
                found.add(new CompassMarker(CompassMarker.Kind.DEATH,
                        death.getX() + 0.5, death.getY(), death.getZ() + 0.5,
                        DEATH_COLOR, Component.translatable("marker.horizoncompass.last_death")));
            }
        }
        if (CompassConfig.SHOW_WAYSTONES.get() && isWaystonesLoaded()) {
            WaystonesCompat.collect(found, dimension, CompassConfig.SHOW_SHARESTONES.get());
        }
        if (CompassConfig.SHOW_JOURNEYMAP.get() && isJourneyMapLoaded()) {
            // The death point may be null here when it is hidden by config or in another
            // dimension.
            JourneyMapCompat.collect(found, dimension, death, isWaystonesLoaded());
        }

        // The list is handed out as an unmodifiable copy, so readers of markers() cannot change it
        // between rebuilds.
        return List.copyOf(found);
    }

    private static @Nullable BlockPos lastDeathIn(LocalPlayer player, ResourceKey<Level> dimension) {
        GlobalPos point = player.getLastDeathLocation().orElse(null);
        // A death in another dimension gives no marker.
        if (point == null || !point.dimension().equals(dimension)) {
            return null;
        }
        return point.pos();
    }

    static boolean isJourneyMapLoaded() {
        if (journeyMapLoaded == null) {
            journeyMapLoaded = ModList.get().isLoaded("journeymap");
        }
        return journeyMapLoaded;
    }

    static boolean isWaystonesLoaded() {
        if (waystonesLoaded == null) {
            waystonesLoaded = ModList.get().isLoaded("waystones");
        }
        return waystonesLoaded;
    }
}

package fr.syvitra.horizoncompass.compat;

import fr.syvitra.horizoncompass.CompassMarker;
import fr.syvitra.horizoncompass.HorizonCompass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.api.v2.common.waypoint.WaypointGroup;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * JourneyMap integration through its client API.
 *
 * <p>JourneyMap discovers this class itself thanks to {@link JourneyMapPlugin} and calls
 * {@link #initialize(IClientAPI)} once it is ready. From then on, {@link #collect} reads every
 * waypoint for the current dimension and converts it to a {@link CompassMarker}.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public final class JourneyMapCompat implements IClientPlugin {

    /** Mod id of the waypoints that Waystones adds to JourneyMap. */
    private static final String WAYSTONES_MOD_ID = "waystones";

    /** Radius around the last death within which a waypoint counts as a duplicate of the death marker. */
    private static final double DEATH_DUPLICATE_RADIUS = 3.0;

    /** API instance, provided by {@link #initialize}. */
    private static @Nullable IClientAPI api;

    /** API access errors are logged only once. */
    private static boolean errorLogged;

    @Override
    public String getModId() {
        return "horizoncompass";
    }

    @Override
    public void initialize(IClientAPI jmClientApi) {
        api = jmClientApi;
        HorizonCompass.LOGGER.info("JourneyMap API ready: waypoints will be shown on the compass.");
    }

    public static boolean isReady() {
        return api != null;
    }

    /**
     * Adds to {@code out} the markers of the enabled waypoints of visible groups in a given
     * dimension, optionally skipping the ones placed by Waystones (to avoid duplicating the markers
     * displayed by {@link WaystonesCompat}) and skipping those close to the last death.
     */
    public static void collect(
            List<CompassMarker> out, ResourceKey<Level> dimension, @Nullable BlockPos lastDeath, boolean skipWaystonesWaypoints) {
        // Read the field once so the null check and the later calls all use the same instance.
        IClientAPI jm = api;
        if (jm == null) {
            return;
        }

        try {
            List<? extends Waypoint> waypoints = jm.getAllWaypoints(dimension);
            if (waypoints == null) {
                return;
            }
            // Per-call cache, so each group is looked up at most once per collect, however many
            // waypoints share it.
            Map<String, Boolean> groupVisible = new HashMap<>();

            for (Waypoint wp : waypoints) {
                if (wp == null || !wp.isEnabled()) {
                    continue;
                }
                if (skipWaystonesWaypoints && WAYSTONES_MOD_ID.equals(wp.getModId())) {
                    // the stones are already drawn by WaystonesCompat: this waypoint is a duplicate.
                    continue;
                }
                if (!isGroupVisible(jm, wp.getGroupId(), groupVisible)) {
                    continue;
                }

                // the waypoint position is on the block; shifted to the center to match the
                // other markers.
                double x = wp.getX() + 0.5;
                double z = wp.getZ() + 0.5;
                if (lastDeath != null && isNear(x, z, lastDeath)) {
                    // already shown as the death marker.
                    continue;
                }

                String name = wp.getName() == null ? "" : wp.getName();
                // Alpha is forced to opaque and the low 24 RGB bits are kept, e.g. 0x12345678
                // becomes 0xFF345678.
                out.add(new CompassMarker(CompassMarker.Kind.WAYPOINT, x, wp.getY(), z,
                        0xFF000000 | (wp.getColor() & 0xFFFFFF), Component.literal(name)));
            }
        } catch (Throwable t) {
            // Any failure abandons the rest of the list, but markers already added to out stay.
            // Only the first failure is logged, and later ones are silent.
            if (!errorLogged) {
                errorLogged = true;
                HorizonCompass.LOGGER.error("Could not read JourneyMap waypoints", t);
            }
        }
    }

    /** True if the group is shown; a waypoint without a group or with a missing group counts as shown. */
    private static boolean isGroupVisible(IClientAPI jm, @Nullable String groupId, Map<String, Boolean> cache) {
        // A null or empty id needs no lookup and never enters the cache.
        if (groupId == null || groupId.isEmpty()) {
            return true;
        }
        return cache.computeIfAbsent(groupId, id -> {
            WaypointGroup group = jm.getWaypointGroup(id);
            // A group id that JourneyMap no longer knows counts as visible, so its waypoints still
            // show.
            return group == null || group.isEnabled();
        });
    }

    /**
     * Both points are block-centred and only x and z are compared, so height is ignored.
     */
    private static boolean isNear(double x, double z, BlockPos pos) {
        double dx = x - (pos.getX() + 0.5);
        double dz = z - (pos.getZ() + 0.5);
        // Squared distances are compared to avoid a square root, so the limit is 9. For example dx
        // = 2 and dz = 2 gives 8, which is near, and the same block gives 0.
        return dx * dx + dz * dz <= DEATH_DUPLICATE_RADIUS * DEATH_DUPLICATE_RADIUS;
    }

    /**
     * Adds a test waypoint to JourneyMap.
     *
     * @return false if the API is not available.
     */
    public static boolean addTestWaypoint(String name, BlockPos pos, int rgb, ResourceKey<Level> dimension) {
        IClientAPI jm = api;
        if (jm == null) {
            return false;
        }
        // The waypoint is registered under this mod's id, not under the Waystones id that collect
        // may skip.
        Waypoint wp = WaypointFactory.createClientWaypoint("horizoncompass", pos, name, dimension, false);
        wp.setColor(rgb);
        jm.addWaypoint("horizoncompass", wp);
        return true;
    }
}

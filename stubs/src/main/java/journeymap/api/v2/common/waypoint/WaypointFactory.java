// Stand-in for JourneyMap's WaypointFactory (not the real one): makes enabled waypoints.
package journeymap.api.v2.common.waypoint;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class WaypointFactory {
    private WaypointFactory() {
    }

    /** A waypoint of the mod; this stand-in keeps every waypoint in memory only, persistent or not. */
    public static Waypoint createClientWaypoint(String modId, BlockPos pos, String name, ResourceKey<Level> dimension,
                                                boolean persistent) {
        return new Waypoint(modId, pos, name, dimension);
    }
}

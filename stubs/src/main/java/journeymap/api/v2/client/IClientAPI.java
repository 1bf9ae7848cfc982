// Stand-in for JourneyMap's IClientAPI (not the real one): the waypoints and their groups.
package journeymap.api.v2.client;

import java.util.List;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface IClientAPI {
    List<? extends Waypoint> getAllWaypoints(ResourceKey<Level> dimension);

    WaypointGroup getWaypointGroup(String groupId);

    void addWaypoint(String modId, Waypoint waypoint);
}

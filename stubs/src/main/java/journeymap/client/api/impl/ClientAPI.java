// Stand-in for JourneyMap's client API (not the real one): keeps waypoints and groups in memory.
package journeymap.client.api.impl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ClientAPI implements IClientAPI {
    public static final ClientAPI INSTANCE = new ClientAPI();

    private final List<Waypoint> waypoints = new CopyOnWriteArrayList<>();
    private final Map<String, WaypointGroup> groups = new ConcurrentHashMap<>();

    private ClientAPI() {
    }

    @Override
    public List<? extends Waypoint> getAllWaypoints(ResourceKey<Level> dimension) {
        return waypoints.stream().filter(w -> w.getDimension().equals(dimension)).toList();
    }

    @Override
    public WaypointGroup getWaypointGroup(String groupId) {
        return groups.get(groupId);
    }

    @Override
    public void addWaypoint(String modId, Waypoint waypoint) {
        waypoints.add(waypoint);
    }

    public void addWaypointGroup(WaypointGroup group) {
        groups.put(group.getGuid(), group);
    }
}

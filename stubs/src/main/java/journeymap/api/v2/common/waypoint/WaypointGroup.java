// Stand-in for JourneyMap's WaypointGroup (not the real one): a group of waypoints, shown or hidden together.
package journeymap.api.v2.common.waypoint;

public class WaypointGroup {
    private final String id;
    private boolean enabled = true;

    public WaypointGroup(String id) {
        this.id = id;
    }

    public String getGuid() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

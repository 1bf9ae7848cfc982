// Stand-in for Waystones' WaystoneUpdateReceivedEvent (not the real one): the client got a changed waystone.
package net.blay09.mods.waystones.api.event;

import net.blay09.mods.waystones.api.Waystone;

public class WaystoneUpdateReceivedEvent {
    private final Waystone waystone;

    public WaystoneUpdateReceivedEvent(Waystone waystone) {
        this.waystone = waystone;
    }

    public Waystone getWaystone() {
        return waystone;
    }
}

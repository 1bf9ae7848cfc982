// Stand-in for Waystones' WaystoneRemoveReceivedEvent (not the real one): the client learned that a waystone is gone.
package net.blay09.mods.waystones.api.event;

import java.util.UUID;

public class WaystoneRemoveReceivedEvent {
    private final UUID waystoneId;

    public WaystoneRemoveReceivedEvent(UUID waystoneId) {
        this.waystoneId = waystoneId;
    }

    public UUID getWaystoneId() {
        return waystoneId;
    }
}

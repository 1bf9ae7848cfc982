// Stand-in for Waystones' WaystonesListReceivedEvent (not the real one): the client got the player's waystones of a type.
package net.blay09.mods.waystones.api.event;

import java.util.List;

import net.blay09.mods.waystones.api.Waystone;
import net.minecraft.resources.ResourceLocation;

public class WaystonesListReceivedEvent {
    private final ResourceLocation waystoneType;
    private final List<Waystone> waystones;

    public WaystonesListReceivedEvent(ResourceLocation waystoneType, List<Waystone> waystones) {
        this.waystoneType = waystoneType;
        this.waystones = waystones;
    }

    public ResourceLocation getWaystoneType() {
        return waystoneType;
    }

    public List<Waystone> getWaystones() {
        return waystones;
    }
}

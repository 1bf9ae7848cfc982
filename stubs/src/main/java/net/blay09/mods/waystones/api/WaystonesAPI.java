// Stand-in for Waystones' WaystonesAPI (not the real one): places waystones on the server and sends a player's activated ones to the client through Balm's events.
package net.blay09.mods.waystones.api;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.waystones.api.event.WaystonesListReceivedEvent;
import net.blay09.mods.waystones.core.WaystoneImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class WaystonesAPI {
    private static final Map<UUID, Waystone> WAYSTONES = new ConcurrentHashMap<>();
    private static final Map<UUID, Set<Waystone>> ACTIVATED = new ConcurrentHashMap<>();

    private WaystonesAPI() {
    }

    /** A new waystone at the position, or none when one stands there already. */
    public static Optional<Waystone> placeWaystone(Level level, BlockPos pos, ResourceLocation style) {
        boolean taken = WAYSTONES.values().stream()
                .anyMatch(w -> w.getPos().equals(pos) && w.getDimension().equals(level.dimension()));
        if (taken) {
            return Optional.empty();
        }
        Waystone waystone = new WaystoneImpl(UUID.randomUUID(), WaystoneTypes.WAYSTONE, level.dimension(), pos,
                null, false, false);
        WAYSTONES.put(waystone.getWaystoneUid(), waystone);
        return Optional.of(waystone);
    }

    /** Makes the waystone known to the player, then sends the player's waystones of its type. */
    public static void activateWaystone(Player player, Waystone waystone) {
        Set<Waystone> known = ACTIVATED.computeIfAbsent(player.getUUID(), id -> new LinkedHashSet<>());
        known.add(waystone);
        ResourceLocation type = waystone.getWaystoneType();
        List<Waystone> ofType = known.stream().filter(w -> w.getWaystoneType().equals(type)).toList();
        Balm.getEvents().fireEvent(new WaystonesListReceivedEvent(type, ofType));
    }
}

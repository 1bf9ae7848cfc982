package fr.syvitra.horizoncompass.compat;

import fr.syvitra.horizoncompass.CompassMarker;
import fr.syvitra.horizoncompass.HorizonCompass;
import fr.syvitra.horizoncompass.MarkerSources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.waystones.api.PersonalizedWaystone;
import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystoneStyles;
import net.blay09.mods.waystones.api.WaystoneTypes;
import net.blay09.mods.waystones.api.WaystonesAPI;
import net.blay09.mods.waystones.api.event.WaystoneRemoveReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystoneUpdateReceivedEvent;
import net.blay09.mods.waystones.api.event.WaystonesListReceivedEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

/**
 * Waystones integration through its API.
 *
 * <p>This class memorizes the waystones sent to the client by listening to three Balm events from
 * the API, then provides them to {@link MarkerSources}.
 */
public final class WaystonesCompat {

    /** Color of the regular waystones. */
    public static final int WAYSTONE_COLOR = 0xFFA77BFF;

    /** Known waystones, by UID. */
    private static final Map<UUID, Waystone> KNOWN = new ConcurrentHashMap<>();

    /** Color of each sharestone type, taken from its {@link DyeColor}. */
    private static final Map<ResourceLocation, Integer> SHARESTONE_COLORS = new HashMap<>();

    /**
     * True only once init has finished without throwing. Until then collect adds nothing.
     */
    private static boolean ready;

    private WaystonesCompat() {}

    /**
     * The colours are filled before the listeners are registered. A throw at any step leaves ready
     * false.
     */
    public static void init() {
        try {
            for (DyeColor dye : DyeColor.values()) {
                WaystoneTypes.getSharestone(dye)
                        .ifPresent(type -> SHARESTONE_COLORS.put(type, 0xFF000000 | (dye.getTextureDiffuseColor() & 0xFFFFFF)));
            }

            Balm.getEvents().onEvent(WaystonesListReceivedEvent.class, WaystonesCompat::onListReceived);
            Balm.getEvents().onEvent(WaystoneUpdateReceivedEvent.class, WaystonesCompat::onUpdateReceived);
            Balm.getEvents().onEvent(WaystoneRemoveReceivedEvent.class, WaystonesCompat::onRemoveReceived);
            ready = true;
            HorizonCompass.LOGGER.info("Waystones support enabled.");
        } catch (Throwable t) {
            HorizonCompass.LOGGER.error("Could not enable Waystones support", t);
        }
    }

    /** Forgets every known waystone. */
    public static void clear() {
        // Only the stones are dropped. The ready flag and the sharestone colours stay as they are.
        KNOWN.clear();
    }

    /** Whether the waystone type is displayable: regular waystones and sharestones only. */
    private static boolean isSupported(ResourceLocation type) {
        return WaystoneTypes.WAYSTONE.equals(type) || WaystoneTypes.isSharestone(type);
    }

    // -- receiving the waystones ------------------------------------------------

    private static void onListReceived(WaystonesListReceivedEvent event) {
        ResourceLocation type = event.getWaystoneType();
        if (!isSupported(type)) {
            return;
        }
        // A list event replaces every stone of its type. Stones missing from the new list vanish,
        // and stones of other types are untouched.
        KNOWN.values().removeIf(w -> type.equals(w.getWaystoneType()));
        for (Waystone waystone : event.getWaystones()) {
            // Transient stones are never stored, so collect never shows them.
            if (!waystone.isTransient()) {
                KNOWN.put(waystone.getWaystoneUid(), waystone);
            }
        }
        // Every change, including an empty list, asks for a marker refresh.
        MarkerSources.refreshSoon();
    }

    private static void onUpdateReceived(WaystoneUpdateReceivedEvent event) {
        Waystone waystone = event.getWaystone();
        if (!isSupported(waystone.getWaystoneType())) {
            return;
        }
        if (waystone.isTransient()) {
            // transient waystones are not shown: drop any copy kept earlier.
            KNOWN.remove(waystone.getWaystoneUid());
        } else {
            KNOWN.put(waystone.getWaystoneUid(), waystone);
        }
        MarkerSources.refreshSoon();
    }

    private static void onRemoveReceived(WaystoneRemoveReceivedEvent event) {
        // No type check is needed here, and removing an unknown id changes nothing.
        KNOWN.remove(event.getWaystoneId());
        MarkerSources.refreshSoon();
    }

    // -- compass side -----------------------------------------------------------

    /**
     * Adds to {@code out} the markers of the known waystones in a given dimension.
     *
     * @param includeSharestones false to leave sharestones out.
     */
    public static void collect(List<CompassMarker> out, ResourceKey<Level> dimension, boolean includeSharestones) {
        if (!ready) {
            return;
        }
        // A concurrent map allows events to change KNOWN while this loop runs without a
        // ConcurrentModificationException. The loop may or may not see those changes.
        for (Waystone waystone : KNOWN.values()) {
            try {
                if (!dimension.equals(waystone.getDimension())) {
                    continue;
                }
                if (waystone instanceof PersonalizedWaystone personal && personal.isHidden()) {
                    // hidden waystones are not shown.
                    continue;
                }
                ResourceLocation type = waystone.getWaystoneType();
                int color = WAYSTONE_COLOR;
                if (WaystoneTypes.isSharestone(type)) {
                    if (!includeSharestones) {
                        continue;
                    }
                    // A sharestone type without a dye entry falls back to the regular waystone
                    // colour.
                    color = SHARESTONE_COLORS.getOrDefault(type, WAYSTONE_COLOR);
                }
                // An unnamed stone gets the generic translated label.
                Component name = waystone.hasName()
                        ? waystone.getEffectiveName()
                        : Component.translatable("marker.horizoncompass.waystone");
                BlockPos pos = waystone.getPos();
                // X and z are shifted to the block centre to match the other markers, and y is
                // left at the block's base.
                out.add(new CompassMarker(CompassMarker.Kind.WAYSTONE, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                        color, name));
            } catch (Throwable ignored) {
                // a stone in an inconsistent state never interrupts the listing of the others
            }
        }
    }

    // -- test helper -------------------------------------------------------------

    /**
     * Places and activates a regular waystone (default style) at the given position through the
     * API.
     *
     * @return true if the waystone was indeed created.
     */
    public static boolean placeTestWaystone(ServerPlayer player, BlockPos pos) {
        // Activation only happens when placement returned a waystone. An empty result gives false.
        return WaystonesAPI.placeWaystone(player.level(), pos, WaystoneStyles.DEFAULT)
                .map(waystone -> {
                    WaystonesAPI.activateWaystone(player, waystone);
                    return true;
                })
                .orElse(false);
    }

    /** Number of known waystones. */
    public static int knownCount() {
        return KNOWN.size();
    }
}

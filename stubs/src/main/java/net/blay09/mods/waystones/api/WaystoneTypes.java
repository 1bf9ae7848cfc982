// Stand-in for Waystones' WaystoneTypes (not the real one): the waystone type and a sharestone type per dye.
package net.blay09.mods.waystones.api;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;

public final class WaystoneTypes {
    public static final ResourceLocation WAYSTONE = ResourceLocation.fromNamespaceAndPath("waystones", "waystone");

    private WaystoneTypes() {
    }

    public static Optional<ResourceLocation> getSharestone(DyeColor color) {
        return Optional.of(ResourceLocation.fromNamespaceAndPath("waystones",
                color.name().toLowerCase(Locale.ROOT) + "_sharestone"));
    }

    public static boolean isSharestone(ResourceLocation type) {
        return type.namespace().equals("waystones") && type.path().endsWith("_sharestone");
    }
}

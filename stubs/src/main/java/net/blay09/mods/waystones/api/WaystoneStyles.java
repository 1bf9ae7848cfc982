// Stand-in for Waystones' WaystoneStyles (not the real one): the plain waystone block.
package net.blay09.mods.waystones.api;

import net.minecraft.resources.ResourceLocation;

public final class WaystoneStyles {
    public static final ResourceLocation DEFAULT = ResourceLocation.fromNamespaceAndPath("waystones", "waystone");

    private WaystoneStyles() {
    }
}

// Stand-in for Minecraft's Registries (not the real one): the registry keys in use here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public final class Registries {
    public static final ResourceKey<Registry<Level>> DIMENSION =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Registry<WorldPreset>> WORLD_PRESET =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("worldgen/world_preset"));

    private Registries() {
    }
}

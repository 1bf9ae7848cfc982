// Stand-in for Minecraft's WorldPreset (not the real one): makes the dimensions of a world type.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public record WorldPreset(int spawnY) {
    public WorldDimensions createWorldDimensions() {
        return new WorldDimensions(spawnY);
    }
}

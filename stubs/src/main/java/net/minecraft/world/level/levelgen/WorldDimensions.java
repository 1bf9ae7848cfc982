// Stand-in for Minecraft's WorldDimensions (not the real one): the overworld's generated ground, reduced to the height a player spawns at.
package net.minecraft.world.level.levelgen;

public record WorldDimensions(int spawnY) {
}

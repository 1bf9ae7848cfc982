// Stand-in for Minecraft's GameType (not the real one): the game modes in use here.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}

// Stand-in for Minecraft's Difficulty (not the real one).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL
}

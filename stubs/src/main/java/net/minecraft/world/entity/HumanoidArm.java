// Stand-in for Minecraft's HumanoidArm (not the real one).
package net.minecraft.world.entity;

public enum HumanoidArm {
    RIGHT
}

// Stand-in for Minecraft's FeatureFlagSet (not the real one): no experimental features are enabled.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}

// Stand-in for Minecraft's RenderSystem (not the real one): Java 2D always blends with the source alpha, so the blend calls have nothing to switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}

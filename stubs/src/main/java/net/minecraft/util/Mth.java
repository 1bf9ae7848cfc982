// Stand-in for Minecraft's Mth (not the real one): the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float RAD_TO_DEG = 180f / (float) Math.PI;

    private Mth() {
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** The angle brought into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float f = degrees % 360f;
        if (f >= 180f) {
            f -= 360f;
        }
        if (f < -180f) {
            f += 360f;
        }
        return f;
    }

    /**
     * Exact here, unlike Minecraft's table-based approximation.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }
}

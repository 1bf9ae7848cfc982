package fr.syvitra.horizoncompass;

/**
 * ARGB color helpers for the different themes.
 *
 * Colors are ARGB integers (0xAARRGGBB), the format used by
 * the GuiGraphics drawing methods.
 */
final class Colors {

    private Colors() {
    }

    /** Returns the same color with its alpha multiplied by {@code alpha} (clamped to 0-1). */
    static int withAlpha(int argb, float alpha) {
        // Multiplies the existing alpha, so 0x80 at 0.5 gives 0x40.
        int a = Math.round((argb >>> 24 & 0xFF) * clamp01(alpha));
        return a << 24 | (argb & 0x00FFFFFF);
    }

    /** Mixes toward white: amount 0 = unchanged, 1 = pure white. */
    static int lighten(int argb, float amount) {
        int r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
        // amount must stay within 0-1, or a channel leaves 0-255 and spills into the neighboring
        // bits. The same holds in darken.
        r += Math.round((255 - r) * amount);
        g += Math.round((255 - g) * amount);
        b += Math.round((255 - b) * amount);
        return argb & 0xFF000000 | r << 16 | g << 8 | b;
    }

    /** Mixes toward black: amount 0 = unchanged, 1 = pure black. */
    static int darken(int argb, float amount) {
        float k = 1f - amount;
        int r = Math.round((argb >> 16 & 0xFF) * k);
        int g = Math.round((argb >> 8 & 0xFF) * k);
        int b = Math.round((argb & 0xFF) * k);
        return argb & 0xFF000000 | r << 16 | g << 8 | b;
    }

    /** Linear per-channel interpolation between two colors (t clamped to 0-1). */
    static int lerp(int from, int to, float t) {
        t = clamp01(t);
        // Alpha uses >>>, so a set top bit is not sign-extended.
        int a = Math.round((from >>> 24) + ((to >>> 24) - (from >>> 24)) * t);
        int r = Math.round((from >> 16 & 0xFF) + ((to >> 16 & 0xFF) - (from >> 16 & 0xFF)) * t);
        int g = Math.round((from >> 8 & 0xFF) + ((to >> 8 & 0xFF) - (from >> 8 & 0xFF)) * t);
        int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Lightens the color if it is too dark to stay readable on the bar's background,
     * leaves it as is otherwise.
     */
    static int readable(int argb) {
        int r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
        // Rec. 709 weights on raw channel values. For example, luminance 0.2 is lightened by 0.4,
        // and pure black by 0.6.
        float luminance = (0.2126f * r + 0.7152f * g + 0.0722f * b) / 255f;
        return luminance < 0.45f ? lighten(argb, 0.45f - luminance + 0.15f) : argb;
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : Math.min(v, 1f);
    }
}

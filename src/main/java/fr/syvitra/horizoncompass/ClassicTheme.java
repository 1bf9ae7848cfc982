package fr.syvitra.horizoncompass;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The original Minecraft look of the bar: a translucent dark band faded at both
 * ends, thin light lines above and below it, and a small accent triangle under
 * the center.
 */
final class ClassicTheme implements CompassTheme {

    static final ClassicTheme INSTANCE = new ClassicTheme();

    private static final CompassHud.Palette PALETTE = new CompassHud.Palette(
            0xFFFF6E61,
            0xFFFFFFFF,
            0xFFB9B9C2,
            0x8CFFFFFF,
            0xFFDADAE0,
            0xFFC8C8D0
    );

    @Override
    public CompassHud.Palette palette() {
        return PALETTE;
    }

    private static final int LINE_BOTTOM_COLOR = 0x80FFFFFF;
    private static final int LINE_TOP_COLOR = 0x26FFFFFF;
    private static final int ACCENT_COLOR = 0xFFF0CF7A;

    /** Opacity of the dark band at the default OPACITY setting (0.9). */
    private static final float BAND_OPACITY = 0.45f;
    private static final int FADE_STEPS = 8;

    private ClassicTheme() {
    }

    @Override
    public int frameAbove() {
        return 1; // the top line sits one pixel above the band
    }

    @Override
    public int sideRoom() {
        // Nothing is drawn outside f.left to f.right.
        return 0;
    }

    @Override
    public int distanceGap() {
        return 3;
    }

    @Override
    public int focusGap() {
        return 10;
    }

    @Override
    public boolean animated() {
        return false; // no animated details in the classic look
    }

    @Override
    public void drawBody(GuiGraphics g, CompassHud.Frame f) {
        // Scaled so the default OPACITY of 0.9 gives 0.45, 1.0 gives 0.5, and 0 skips the band.
        // The divisor has to follow the OPACITY default.
        float opacity = BAND_OPACITY * CompassConfig.OPACITY.get().floatValue() / 0.9f;

        if (opacity > 0f) {
            fadedStrip(g, f, f.top, f.bottom, Colors.withAlpha(0xFF000000, Math.min(1f, opacity)));
        }

        // The lines are drawn after the band so they sit on top of it. The top line fills the one
        // row that frameAbove reserves.
        fadedStrip(g, f, f.top - 1, f.top, LINE_TOP_COLOR);
        fadedStrip(g, f, f.bottom, f.bottom + 1, LINE_BOTTOM_COLOR);
    }

    /** Solid color in the middle, faded out at both sides. */
    private static void fadedStrip(GuiGraphics g, CompassHud.Frame f, float y0, float y1, int color) {
        // Each end is split into eight quads whose edge alphas sample CompassHud.fade, so the fade
        // curve is followed in linear steps.
        float fadeWidth = f.half * CompassHud.EDGE_FADE;

        for (int i = 0; i < FADE_STEPS; i++) {
            float xa = f.left + fadeWidth * i / FADE_STEPS;
            float xb = f.left + fadeWidth * (i + 1) / FADE_STEPS;
            CompassHud.quad(g, xa, y0, xb, y1, Colors.withAlpha(color, CompassHud.fade(f, xa)), Colors.withAlpha(color, CompassHud.fade(f, xb)));
        }

        CompassHud.quad(g, f.left + fadeWidth, y0, f.right - fadeWidth, y1, color, color);

        for (int i = 0; i < FADE_STEPS; i++) {
            float xa = f.right - fadeWidth * (FADE_STEPS - i) / FADE_STEPS;
            float xb = f.right - fadeWidth * (FADE_STEPS - i - 1) / FADE_STEPS;
            CompassHud.quad(g, xa, y0, xb, y1, Colors.withAlpha(color, CompassHud.fade(f, xa)), Colors.withAlpha(color, CompassHud.fade(f, xb)));
        }
    }

    @Override
    public void drawOrnaments(GuiGraphics g, CompassHud.Frame f) {
        int x = f.cx;
        // One row below the bottom line, which fills row f.bottom.
        int y = f.bottom + 1;
        // Rows of 1, 3 and 5 pixels centered on f.cx form a triangle pointing up.
        CompassHud.quad(g, x, y, x + 1, y + 1, ACCENT_COLOR, ACCENT_COLOR);
        CompassHud.quad(g, x - 1, y + 1, x + 2, y + 2, ACCENT_COLOR, ACCENT_COLOR);
        CompassHud.quad(g, x - 2, y + 2, x + 3, y + 3, ACCENT_COLOR, ACCENT_COLOR);
    }

    @Override
    public int drawFocusPlate(GuiGraphics g, CompassHud.Frame f, int textWidth, int y0) {
        return y0; // no plate: the text starts at y0
    }
}

/*
 * A singleton CompassTheme that renders the compass strip in the abyss style, using one 512×512
 * texture atlas plus procedural one-pixel quads. drawBody paints a gradient band, optional rising
 * wisps and tiled rails. drawOrnaments adds spikes, glands, end caps, the crest with its pulsing
 * strip and eyes, then drips. drawFocusPlate builds a plate beneath the strip and returns a y
 * coordinate to the caller. Sprite rects are {u, v, w, h} arrays consumed by piece, pieceAt and
 * tileX, and animation is a pure function of the frame time, with per-element variation from
 * ArcaneFrame.hash01.
 */
package fr.syvitra.horizoncompass;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

final class AbyssTheme implements CompassTheme {

    static final AbyssTheme INSTANCE = new AbyssTheme();

    static final ResourceLocation HUD =
            ResourceLocation.fromNamespaceAndPath("horizoncompass", "textures/gui/abyss_hud.png");
    static final int ATLAS = 512;

    // Sprite rects {u, v, w, h} in the 512² atlas.
    static final int[] END_CAP = {0, 0, 52, 48};
    // Row of the right-flank cap body, and the anchor point within a cap sprite.
    static final int END_CAP_RIGHT_Y = 48;
    static final int CAP_ANCHOR_X = 44;
    static final int CAP_ANCHOR_Y = 24;
    static final int[] CREST_TOP = {0, 96, 56, 30};
    static final int[] CREST_BOTTOM = {336, 96, 21, 16}; // eye pulse strip
    static final int[] RAIL_TOP = {0, 128, 64, 8};
    static final int[] RAIL_BOTTOM = {64, 128, 64, 8};
    static final int[] SPIKES = {128, 128, 13, 9};
    static final int[] GLAND = {144, 128, 9, 7};
    static final int[] PLATE_CAP = {160, 128, 14, 19};
    static final int[] ROOTS = {0, 176, 48, 18};
    static final int FRAMES_GLOW = 6;                    // crest bottom pulse frames

    private static final CompassHud.Palette PALETTE = new CompassHud.Palette(
            0xFFE5483D, 0xFFEEE6D2,
            0xFF8FB8B4,
            0x709CC8C4,
            0xFFD0C6B0, 0xFFB8B0A0);

    /**
     * SOUL and SOUL_LIGHT are shared with AbyssOrnaments for its motes, so changing them recolors
     * the hotbar effect too.
     */
    static final int SOUL = 0xFF28C4CE;
    static final int SOUL_LIGHT = 0xFF96FFEE;
    static final int ICHOR = 0xFFA63EE2;
    static final int ICHOR_LIGHT = 0xFFE29CFF;
    private static final int BAND_TOP = 0xFF221B2A;
    private static final int BAND_BOTTOM = 0xFF0E0B12;
    private static final int PLATE_INNER = 0xF0140F19;

    private AbyssTheme() {
    }

    @Override
    public CompassHud.Palette palette() {
        return PALETTE;
    }

    @Override
    public int frameAbove() {
        // Matches the crest sprite, which drawOrnaments draws 27 px above f.top.
        return 27;
    }

    @Override
    public int sideRoom() {
        // The left end cap is drawn 44 px (CAP_ANCHOR_X) left of f.left, within this 46 px margin.
        return 46;
    }

    @Override
    public int distanceGap() {
        return 7;
    }

    @Override
    public int focusGap() {
        return 18;
    }

    @Override
    public boolean animated() {
        return true;
    }

    @Override
    public void drawBody(GuiGraphics g, CompassHud.Frame f) {
        // Dark vertical gradient over the strip.
        float opacity = CompassConfig.OPACITY.get().floatValue();
        // One quad per pixel row. The lerp factor is y / (BAR_HEIGHT - 1), so the first row is
        // exactly BAND_TOP and the last exactly BAND_BOTTOM, with alpha scaled by the configured
        // opacity.
        for (int y = 0; y < CompassHud.BAR_HEIGHT; y++) {
            int c = Colors.withAlpha(Colors.lerp(BAND_TOP, BAND_BOTTOM, y / (CompassHud.BAR_HEIGHT - 1f)), opacity);
            CompassHud.quad(g, f.left, f.top + y, f.right, f.top + y + 1, c, c);
        }
        if (f.animate) drawWisps(g, f);
        beginBlits(g);
        // The 8 px rails overlap the strip by 3 px at the top (from top - 5) and 3 px at the
        // bottom (from bottom - 3).
        tileX(g, RAIL_TOP, f.left, f.right, f.top - 5);
        tileX(g, RAIL_BOTTOM, f.left, f.right, f.bottom - 3);
        endBlits();
    }

    @Override
    public void drawOrnaments(GuiGraphics g, CompassHud.Frame f) {
        int width = f.right - f.left;

        // Spikes above the rails, glands below them.
        beginBlits(g);
        // Spikes and glands sit at the quarter points, centered by half their sprite width. For a
        // 200 px strip that is cx - 50 and cx + 50.
        for (int qx : new int[]{f.cx - width / 4, f.cx + width / 4}) {
            piece(g, SPIKES, 0, qx - SPIKES[2] / 2, f.top - 13);
            piece(g, GLAND, 0, qx - GLAND[2] / 2, f.bottom + 2);
        }

        // End-cap brackets at both ends, and the crest above and below the center.
        int middle = f.top + 6; // the cap body's filled middle sits mid-strip
        piece(g, END_CAP, 0, f.left - CAP_ANCHOR_X, middle - CAP_ANCHOR_Y);
        pieceAt(g, END_CAP[0], END_CAP_RIGHT_Y, END_CAP[2], END_CAP[3],
                f.right - (END_CAP[2] - CAP_ANCHOR_X), middle - CAP_ANCHOR_Y);
        // Animated, the pulse strip cycles through its 6 frames at 2.6 fps. Static, it holds frame
        // 3. piece shifts u by frame × 21 to select the frame.
        int glow = f.animate ? frame(f.time, 2.6, FRAMES_GLOW) : FRAMES_GLOW / 2;
        piece(g, CREST_TOP, 0, f.cx - 27, f.top - 27);
        piece(g, CREST_BOTTOM, glow, f.cx - CREST_BOTTOM[2] / 2, f.bottom - 1);
        endBlits();
        // The crest watches you. Eye placement in local crest coordinates (25, 23) and (30, 23).
        drawEyes(g, f.cx - 27, f.top - 27, f.time, f.animate);

        if (f.animate) drawDrips(g, f);
    }

    /**
     * Each eye is a plus-shaped glow: four faint diagonal pixels, four halo pixels beside a
     * full-strength core. Flicker scales all three alphas. Animated flicker spans about 0.24 to
     * 1.0, cut to 15% during a blink. A blink lasts 3.5% of a 3.7 s cycle, about 0.13 s, and the
     * second eye blinks 0.31 of a cycle later. The eye drifts at most 0.6 px horizontally and 0.45
     * px vertically.
     */
    static void drawEyes(GuiGraphics g, int crestX, int crestY, double time, boolean animate) {
        for (int e = 0; e < 2; ++e) {
            float cx = crestX + (e == 0 ? 25f : 30f);
            float cy = crestY + 23f;
            float flicker = 0.9f;
            float dx = 0, dy = 0;
            if (animate) {
                // Irregular flicker: two offbeat sines plus a short blink every ~3.7s.
                flicker = 0.62f + 0.24f * (float) Math.sin(time * 9 + e * 1.3)
                        + 0.14f * (float) Math.sin(time * 23 + e * 4.1);
                if ((time / 3.7 + e * 0.31) % 1.0 < 0.035) flicker *= 0.15f;
                dx = 0.6f * (float) Math.sin(time * 1.3 + e * 2);
                dy = 0.45f * (float) Math.sin(time * 1.9 + e * 0.7);
            }
            int halo = Colors.withAlpha(SOUL_LIGHT, 0.6f * flicker);
            int faint = Colors.withAlpha(SOUL, 0.3f * flicker);
            float x = cx - 0.5f + dx, y = cy - 0.5f + dy;
            for (int[] d : new int[][]{{-1, -1}, {1, -1}, {-1, 1}, {1, 1}})
                CompassHud.quad(g, x + d[0], y + d[1], x + d[0] + 1, y + d[1] + 1, faint, faint);
            CompassHud.quad(g, x - 1, y, x, y + 1, halo, halo);
            CompassHud.quad(g, x + 1, y, x + 2, y + 1, halo, halo);
            CompassHud.quad(g, x, y - 1, x + 1, y, halo, halo);
            CompassHud.quad(g, x, y + 1, x + 1, y + 2, halo, halo);
            int core = Colors.withAlpha(0xFFECFFFA, flicker);
            CompassHud.quad(g, x, y, x + 1, y + 1, core, core);
            if (animate) {
                // A soul-spark lifts off the eye and fades.
                double s = (time + e * 0.8) % 1.6 / 1.6;
                if (s < 0.6) {
                    float k = (float) (s / 0.6), sx = cx - 0.5f + (float) Math.sin(k * 6 + e) * 0.8f;
                    float sy = cy - 2f - k * 6, a = (1 - k) * 0.7f;
                    int p = Colors.withAlpha(SOUL_LIGHT, a);
                    CompassHud.quad(g, sx, sy, sx + 1, sy + 1, p, p);
                }
            }
        }
    }

    private static void drawWisps(GuiGraphics g, CompassHud.Frame f) {
        int width = f.right - f.left;
        // At least five wisps, plus one per 26 px of width beyond that. A 260 px strip gets 10.
        int count = Math.max(5, width / 26);
        for (int i = 0; i < count; i++) {
            // Each wisp has a hashed period of 3.5 to 6.5 s and a hashed phase offset. The integer
            // cycle count reseeds its x position, so each rise starts at a new spot 8 px or more
            // inside the edges. Each rise covers 9 px, with alpha sin(pi*t)*0.8 faded near the
            // edges.
            double period = 3.5 + ArcaneFrame.hash01(i, 71) * 3;
            double local = (f.time + ArcaneFrame.hash01(i, 83) * period) / period;
            long cycle = (long) Math.floor(local);
            double t = local - cycle;
            float x = f.left + 8 + ArcaneFrame.hash01(i, cycle) * (width - 16)
                    + (float) Math.sin(f.time * 1.7 + i) * 2;
            float y = f.bottom - 2 - (float) t * 9;
            float alpha = (float) Math.sin(Math.PI * t) * 0.8f * CompassHud.fade(f, x);
            ArcaneFrame.drawMote(g, x, y, alpha, SOUL_LIGHT, SOUL);
        }
    }

    private static void drawDrips(GuiGraphics g, CompassHud.Frame f) {
        int width = f.right - f.left;
        // Always-on slow streams beneath the spikes.
        int[] sources = {f.cx - width / 4, f.cx + width / 4};
        // The two spike streams use seeds 0 and 1. Rail beads continue from seed 2, and container
        // drips in AbyssOrnaments start at 40.
        for (int s = 0; s < sources.length; s++) drip(g, f, sources[s], f.bottom + 9, s, 1f);

        // Rail beads trickle ichor, skipped near the center and faded by position.
        int i = 2;
        // Beads sit at offsets 15 and 47 in each 64 px rail tile. A bead is skipped within 4 px of
        // the right end or within 14 px of the center, where the crest's pulse strip hangs.
        for (int x = f.left; x < f.right; x += RAIL_BOTTOM[2]) {
            for (int bead : new int[]{15, 47}) { // bead offsets within each rail tile
                int bx = x + bead;
                if (bx >= f.right - 4 || Math.abs(bx - f.cx) <= 14) continue;
                drip(g, f, bx, f.bottom + 3, i++, CompassHud.fade(f, bx));
            }
        }
    }

    /** A cyclic ichor bead: looming pause, swelling drop, fall that accelerates. */
    static void drip(GuiGraphics g, CompassHud.Frame f, int x, int y, int seed, float alpha) {
        drip(g, f.time, x, y, seed, alpha);
    }

    static void drip(GuiGraphics g, double time, int x, int y, int seed, float alpha) {
        // The period is hashed to 2.6–5.4 s per seed, and t is the fraction through the current
        // cycle. For t below 0.25 nothing is drawn. From 0.25 to 0.55 a single pixel swells at the
        // source. The last 45% is the fall.
        double period = 2.6 + ArcaneFrame.hash01(seed, 5) * 2.8;
        double t = (time + ArcaneFrame.hash01(seed, 9) * period) / period % 1.0;
        // Drips whose alpha is 0.05 or less are dropped entirely. This includes rail beads faded
        // out near the strip ends.
        if (alpha <= 0.05f) return;
        if (t < 0.55) { // looming and slipping: a small swelling drop
            if (t > 0.25) {
                int c = Colors.withAlpha(ICHOR, alpha);
                CompassHud.quad(g, x, y, x + 1, y + 1, c, c);
            }
            return;
        }
        float fall = (float) ((t - 0.55) / 0.45);
        // The fall is quadratic, reaching 14 px at the end while alpha fades linearly. At t =
        // 0.775, fall is 0.5, dy is 3.5 and the alpha is halved.
        float dy = fall * fall * 14, a = alpha * (1 - fall);
        int body = Colors.withAlpha(ICHOR, a), light = Colors.withAlpha(ICHOR_LIGHT, a);
        CompassHud.quad(g, x, y + dy, x + 1, y + dy + 2, body, body);   // elongating drop
        CompassHud.quad(g, x, y + dy, x + 1, y + dy + 1, light, light); // glossy head
        if (fall < 0.4f) { // freshly detached: a thin trail
            int tail = Colors.withAlpha(ICHOR, a * 0.5f);
            CompassHud.quad(g, x, y + dy - 2, x + 1, y + dy, tail, tail);
        }
    }

    @Override
    public int drawFocusPlate(GuiGraphics g, CompassHud.Frame f, int textWidth, int y0) {
        int padding = 6;
        // The plate is the text width plus 6 px padding per side, centered on the strip. Its 11 px
        // interior starts 3 px below y0.
        int inner = textWidth + padding * 2;
        int left = f.cx - inner / 2;
        int right = left + inner;
        // Dark interior between two rails.
        int interiorTop = y0 + 3;
        for (int y = 0; y < 11; y++) {
            CompassHud.quad(g, left, interiorTop + y, right, interiorTop + y + 1, PLATE_INNER, PLATE_INNER);
        }
        // Two dotted stalks link the strip to the plate.
        for (int y = f.bottom + 14; y < interiorTop; y++) {
            int c = y % 2 == 0 ? 0xFF34484C : 0xFF1E282C;
            CompassHud.quad(g, f.cx - 2, y, f.cx - 1, y + 1, c, c);
            CompassHud.quad(g, f.cx + 2, y, f.cx + 3, y + 1, c, c);
        }
        beginBlits(g);
        tileX(g, RAIL_TOP, left, right, interiorTop - 5);
        tileX(g, RAIL_BOTTOM, left, right, interiorTop + 11 - 3);
        // Caps over both ends of the plate.
        piece(g, PLATE_CAP, 0, left - PLATE_CAP[2] + 2, interiorTop - 4);
        // The right cap is the 14 px region next to PLATE_CAP in the atlas. Each cap overlaps its
        // plate end by 2 px.
        pieceAt(g, PLATE_CAP[0] + PLATE_CAP[2], PLATE_CAP[1], PLATE_CAP[2], PLATE_CAP[3],
                right - 2, interiorTop - 4);
        endBlits();
        // Returns y0 + 5, two pixels into the interior.
        return interiorTop + 2;
    }

    // --- Sprite helpers ------------------------------------------------------

    static int frame(double time, double fps, int frames) {
        // Floors before taking the modulo, so the index steps discretely. Time 1.0 at 2.6 fps over
        // 6 frames gives floor(2.6) = 2.
        return (int) Math.floor(time * fps) % frames;
    }

    static void beginBlits(GuiGraphics g) {
        g.flush(); // submit queued draws before the blend state changes
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    static void endBlits() {
        // Only disables blending. It does not flush, so blits queued since beginBlits are
        // submitted by a later flush.
        RenderSystem.disableBlend();
    }

    /** One frame of a horizontal strip, drawn at {@code x, y}. */
    static void piece(GuiGraphics g, int[] rect, int frame, int x, int y) {
        // Frames of a strip are laid side by side, so frame n starts at u + n × width.
        pieceAt(g, rect[0] + frame * rect[2], rect[1], rect[2], rect[3], x, y);
    }

    /** An arbitrary atlas region, drawn at {@code x, y}. */
    static void pieceAt(GuiGraphics g, int u, int v, int w, int h, int x, int y) {
        g.blit(HUD, x, y, u, v, w, h, ATLAS, ATLAS);
    }

    /** Tiles a strip horizontally from x0 to x1, clipping the last copy. */
    static void tileX(GuiGraphics g, int[] rect, int x0, int x1, int y) {
        // Nothing is drawn when x1 is at or before x0. A 64 px rail from 0 to 150 gives copies at
        // 0 and 64, then a 22 px clipped copy at 128, each starting at the rect's u.
        for (int x = x0; x < x1; x += rect[2]) {
            int w = Math.min(rect[2], x1 - x);
            g.blit(HUD, x, y, rect[0], rect[1], w, rect[3], ATLAS, ATLAS);
        }
    }
}

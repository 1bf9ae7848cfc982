package fr.syvitra.horizoncompass;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Arcane interface theme: an amethyst and antique-gold pixel-art compass.
 *   - the compass body: an outlined gold frame around a dark gradient plate;
 *   - the floating FOCUS PLATE for the locked marker, hanging on a gold thread;
 *   - ARCANE GEMS (crest and the tips on both sides) that pulse; a slow
 *     LIGHT GLINT sweeps the frame; embers drift upwards; accent sparkles
 *     twinkle next to the side gems.
 */
final class ArcaneFrame {

    // --- The theme's colors (single source of truth) ---

    static final CompassHud.Palette PALETTE = new CompassHud.Palette(
            0xFFE5483D,
            0xFFEDE3CC,
            0xFF9D8FB5,
            0x70EDE3CC,
            0xFFCFC6B4,
            0xFFB9B0A0
    );

    static final int OUTLINE = 0xFF08060B;        // pixel outline ink
    static final int GOLD_LIGHT = 0xFFF0D490;     // gilded highlights
    static final int GOLD = 0xFFC9A55A;           // antique gold frame
    static final int GOLD_DARK = 0xFF8A6A35;      // bronze portions of the frame
    static final int GLINT = 0xFFFFF6D6;          // sweeping light
    static final int AMETHYST_DEEP = 0xFF5E2E9E;
    static final int AMETHYST = 0xFFA36CF0;
    static final int AMETHYST_LIGHT = 0xFFDEC4FF;

    private static final int BG_TOP = 0xFF1F1829;    // body gradient, top
    private static final int BG_BOTTOM = 0xFF110D17; // body gradient, bottom
    private static final int INNER_SHADOW = 0xFF0A0710; // inner edge, dark pixels
    private static final int INNER_BEVEL = 0xFF3A2D4C;  // inner edge, light pixels

    private static final int EMBER_GLOW = 0xFFFFA940;
    private static final int EMBER_CORE = 0xFFFFE6A8;

    // --- Geometry ---
    private static final int TIP = 7;        // width of the tapered sides
    private static final int CREST = 3;      // bulge above the top, at the center
    private static final int PENDANT = 4;    // drop below the bottom, at the center
    private static final int EDGE = 2;

    /** How much the compass body rises above the tick line. */
    static int frameAbove() {
        // Equals the full crest height. originY is f.top - 5 and the crest reaches row 0. Ordinary
        // columns start at row CREST = 3, so the frame edge sits 2 px above the tick line.
        return 5;
    }

    /** Room reserved on each side for the frame and the side gems. */
    static int sideRoom() {
        // Reaches the outer sparkle. With ox = f.left - 7, the left tip gem is centered at f.left
        // - 12 and its sparkle covers f.left - 20 to f.left - 18. The right side mirrors this out
        // to f.right + 19.
        return 21;
    }

    private static final int BAND_TOP = 5;      // first interior row of the gradient
    private static final int BAND_BOTTOM = 18;  // first row of the pendant

    // Focus plate
    private static final int MIDDLE_ROW = 11; // row of the side gems on the compass
    private static final int PLATE_TIP = 7;
    /**
     * Odd, so the plate's one-row tips land on row 7, the middle. buildPlate fills rows d to 14 -
     * d.
     */
    private static final int PLATE_ROWS = 15; // total plate height
    /** Gap between the compass bottom and the focus text. */
    static final int PLATE_GAP = 11;

    // Slow rhythms (seconds)
    private static final double GEM_PERIOD = 2.8;
    private static final double GLINT_PERIOD = 6.5;
    private static final double GLINT_DURATION = 1.8;
    private static final double SPARKLE_PERIOD = 1.9;

    /** One ember roughly every EMBER_SPACING pixels of bar (see {@link #drawEmbers} min 6). */
    private static final int EMBER_SPACING = 22;

    // Pixel patterns: uppercase letters are replaced with palette colors, '.' is
    // transparent. Each string's length must be identical within a pattern.

    /** Top gem, at the crest. */
    private static final String[] CREST_GEM = {
            "...O...",
            "..OLO..",
            ".OLLGO.",
            "OLLGGDO",
            ".OGGDO.",
            "..ODO..",
            "...O..."};

    /** Gem set in gold on each side of the compass. */
    private static final String[] TIP_GEM = {
            "...O...",
            "..OLO..",
            ".OLGDO.",
            "OLGAGDO",
            ".ODGDO.",
            "..ODO..",
            "...O..."};

    private static final String[] SPARKLE = {
            ".D.",
            "DWD",
            ".D."};

    // --- Caches (built once and rebuilt if the width changes) ---

    private static PixelShape compass; // the body's shape, whole mask
    private static int compassWidth = -1;  // bar width the body was built for
    private static int[][] compassBorder;  // ring 1's rows (from ringByColumn) per column, for the glint
    private static final Map<Integer, PixelShape> PLATES = new HashMap<>(); // plate shape per inner width
    /**
     * Static because the painters are method references with no per-call state. drawBody assigns
     * it before each paint so compassColor sees the current setting.
     */
    private static float bodyOpacity = 0.9f; // read in drawBody() before each paint pass (see CompassConfig.OPACITY)
    private static final PixelShape.Painter COMPASS_PAINTER = ArcaneFrame::compassColor;
    private static final PixelShape.Painter PLATE_PAINTER = ArcaneFrame::plateColor;

    // =========================================================================
    //  THEME ADAPTER (see CompassTheme)
    // =========================================================================

    static final CompassTheme THEME = new CompassTheme() {

            @Override
            public CompassHud.Palette palette() {
                return PALETTE;
            }

            @Override
            public int frameAbove() {
                return ArcaneFrame.frameAbove();
            }

            @Override
            public int sideRoom() {
                return ArcaneFrame.sideRoom();
            }

            @Override
            public int distanceGap() {
                return 4;
            }

            @Override
            public int focusGap() {
                return PLATE_GAP;
            }

            @Override
            public boolean animated() {
                return true;
            }

            @Override
            public void drawBody(GuiGraphics g, CompassHud.Frame f) {
                ArcaneFrame.drawBody(g, f);
            }

            @Override
            public void drawOrnaments(GuiGraphics g, CompassHud.Frame f) {
                ArcaneFrame.drawOrnaments(g, f);
            }

            @Override
            public int drawFocusPlate(GuiGraphics g, CompassHud.Frame f, int textWidth, int y0) {
                ArcaneFrame.drawPlate(g, f, textWidth, y0);
                // The caller gets back the row for the text, four pixels into the plate.
                return ArcaneFrame.plateTextY(y0);
            }
        };

    private ArcaneFrame() {}

    // =========================================================================
    //  DRAW
    // =========================================================================

    /**
     * The body's layer: pixel-art frame (outline, antique-gold border, inner
     * edges), gradient interior, and rising embers.
     */
    static void drawBody(GuiGraphics g, CompassHud.Frame f) {
        int width = f.right - f.left;
        // compass and compassBorder are rebuilt together so the glint never reads a border built
        // for another width. drawOrnaments reads compass.width, so drawBody must have run at least
        // once before it.
        if (compass == null || compassWidth != width) {
            compass = buildCompass(width);
            compassBorder = compass.ringByColumn(1);
            compassWidth = width;
        }
        // Must be assigned before draw, because compassColor reads it for the interior alpha.
        bodyOpacity = CompassConfig.OPACITY.get().floatValue();
        compass.draw(g, originX(f), originY(f), COMPASS_PAINTER, Float.floatToIntBits(bodyOpacity));
        if (f.animate) drawEmbers(g, f);
    }

    /**
     * The ornaments' layer: glint, crest gem, the gems on both sides and
     * their sparkles.
     */
    static void drawOrnaments(GuiGraphics g, CompassHud.Frame f) {
        float ox = originX(f);
        float oy = originY(f);
        if (f.animate) drawGlint(g, f, ox, oy);

        // With pulse in 0-1, the gem swings from 35 % to 100 % of the way from AMETHYST_DEEP to
        // AMETHYST. Unanimated, it rests at pulse 0.6.
        int gem = Colors.lerp(AMETHYST_DEEP, AMETHYST, 0.35f + 0.65f * pulse(f, GEM_PERIOD, 0.0));
        int gemLight = Colors.lerp(AMETHYST, AMETHYST_LIGHT, pulse(f, GEM_PERIOD, 0.0));
        // Minus 3 centers the 7-pixel gem on f.cx, and its top row is the crest's row 0.
        Icons.drawPattern(g, CREST_GEM, f.cx - 3, oy, c -> gemColor(c, gem, gemLight), 1f);

        float middle = oy + MIDDLE_ROW;
        // Mirror positions. ox - 5 is five pixels left of the body's first column. The last column
        // is ox + compass.width - 1, so + 4 is five pixels right of it.
        float leftTip = ox - 5f, rightTip = ox + compass.width + 4f;
        // Offsetting by 3 puts the gem's center pixel on the tip point and the tip row.
        Icons.drawPattern(g, TIP_GEM, leftTip - 3f, middle - 3f, c -> tipColor(c, gemLight), 1f);
        Icons.drawPattern(g, TIP_GEM, rightTip - 3f, middle - 3f, c -> tipColor(c, gemLight), 1f);
        drawSparkle(g, f, leftTip - 7f, middle, 0.0);
        // Phase 0.5 is half a period, so the two sparkles twinkle in turns.
        drawSparkle(g, f, rightTip + 7f, middle, 0.5);
    }

    private static float originX(CompassHud.Frame f) {
        return f.left - TIP;
    }

    private static float originY(CompassHud.Frame f) {
        return f.top - frameAbove();
    }

    /** Closed silhouette of the compass body. */
    private static PixelShape buildCompass(int width) {
        int cols = width + 2 * TIP;
        // Must be at least 20 + PENDANT, since the center column's y1 reaches 24.
        int rows = 24; // down to the pendant's tip
        int center = TIP + width / 2;
        boolean[][] mask = new boolean[rows][cols];
        // d runs from 7 down to 1 on the left and from 1 up to 7 on the right, so the outermost
        // columns are the shortest.
        for (int x = 0; x < cols; x++) {
            // d: how far into the tapered sides this column is
            int d = x < TIP ? TIP - x
                    : (x >= TIP + width ? x - (TIP + width) + 1 : 0);
            int y0 = CREST + d, y1 = 20 - d;
            if (d == 0) { // central columns: crest above, pendant below
                int dx = Math.abs(x - center);
                // Columns within 6 of the center rise the full 3 rows to row 0, dx 7 and 8 step
                // down one row each, and from 9 on there is no crest. For the pendant, dx 0 to 3
                // add 4 down to 1 rows, so the center reaches row 23.
                y0 -= Mth.clamp(9 - dx, 0, CREST);
                y1 += Mth.clamp(PENDANT - dx, 0, PENDANT);
            }
            for (int y = y0; y < y1; y++) mask[y][x] = true;
        }
        return new PixelShape(mask);
    }

    /** Body pixels by ring: 0 = outline, 1 = frame, 2 = inner edges, 3 = interior. */
    private static int compassColor(int ring, boolean light, int x, int y) {
        if (ring == 0) return OUTLINE;
        if (ring == 1) return light ? GOLD : GOLD_DARK;
        // The pendant is painted gold on rings 2 and 3 too, from GOLD_LIGHT at row 18 to GOLD_DARK
        // at row 22.
        if (y >= BAND_BOTTOM) { // pendant below the bottom seam
            return Colors.lerp(GOLD_LIGHT, GOLD_DARK, (y - BAND_BOTTOM) / 4f);
        }
        if (ring == 2) return light ? INNER_SHADOW : INNER_BEVEL;
        // Clamping maps row 5 to BG_TOP and row 17 to BG_BOTTOM. Only the interior takes
        // bodyOpacity; the rings stay opaque.
        float t = Mth.clamp((y - BAND_TOP) / (BAND_BOTTOM - BAND_TOP - 1f), 0f, 1f);
        return Colors.withAlpha(Colors.lerp(BG_TOP, BG_BOTTOM, t), bodyOpacity);
    }

    private static int gemColor(char c, int gem, int gemLight) {
        return switch (c) {
            case 'O' -> OUTLINE;
            case 'G' -> gem;
            case 'L' -> gemLight;
            case 'D' -> AMETHYST_DEEP;
            // 0 is fully transparent, so '.' draws nothing.
            default -> 0;
        };
    }

    private static int tipColor(char c, int gemLight) {
        return switch (c) {
            case 'O' -> OUTLINE;
            case 'G' -> GOLD;
            case 'D' -> GOLD_DARK;
            case 'L' -> GOLD_LIGHT;
            case 'A' -> gemLight;
            default -> 0;
        };
    }

    /** Slow 0-1 rhythm for a gem, with a per-gem phase offset. */
    static float pulse(CompassHud.Frame f, double period, double phase) {
        if (!f.animate) return 0.6f;
        // phase is counted in whole periods.
        return 0.5f + 0.5f * (float) Math.sin((f.time / period + phase) * Math.PI * 2);
    }

    /** A light glint that sweeps along the frame every few seconds, then rests. */
    private static void drawGlint(GuiGraphics g, CompassHud.Frame f, float ox, float oy) {
        double t = f.time % GLINT_PERIOD;
        // The glint is active for the first 1.8 s of every 6.5 s.
        if (t > GLINT_DURATION) return;
        // The center travels from -10 to cols + 10, so the 17-pixel band fully enters and leaves
        // the frame.
        int cols = compass.width;
        // Only the frame's pixels (ring 1, per column) are lit
        float center = -10f + (float) (t / GLINT_DURATION) * (cols + 20);
        for (int dx = -8; dx <= 8; dx++) {
            int x = Math.round(center) + dx;
            if (x < 0 || x >= cols) continue;
            // k falls from 1 at the center to 1/9 at dx = 8. After squaring and scaling, alpha
            // runs from 0.95 down to about 0.012.
            float k = 1f - Math.abs(dx) / 9f;
            int color = Colors.withAlpha(GLINT, k * k * 0.95f);
            for (int y : compassBorder[x])
                CompassHud.quad(g, ox + x, oy + y, ox + x + 1, oy + y + 1, color, color);
        }
    }

    /** Embers rising from the bottom of the frame, placed by a stable hash per cycle. */
    private static void drawEmbers(GuiGraphics g, CompassHud.Frame f) {
        int width = f.right - f.left;
        // At least six embers even on narrow bars; a 260 px bar gives 11.
        int count = Math.max(6, width / EMBER_SPACING);
        for (int i = 0; i < count; i++) {
            // Each ember keeps its own period of 3 to 6.5 s and its own phase offset, both fixed
            // by its index.
            double period = 3.0 + hash01(i, 11) * 3.5;
            double local = f.time + hash01(i, 23) * period;
            // cycle grows each time the ember restarts. It then takes a new x from hash01(i,
            // cycle), which stays stable during one rise.
            long cycle = (long) Math.floor(local / period);
            double t = (local / period) - cycle;
            float x = f.left + 6 + hash01(i, cycle) * (width - 12)
                    + (float) Math.sin(f.time * 1.3 + i) * 1.5f;
            // The ember rises 9 px. sin(pi t) is 0 at both ends, so the jump to a new x happens
            // while it is invisible.
            float y = f.bottom - 2f - (float) t * 9f;
            float life = (float) Math.sin(Math.PI * t);
            float twinkle = 0.7f + 0.3f * (float) Math.sin(f.time * 7.0 + i * 1.7);
            float alpha = life * twinkle * 0.85f * CompassHud.fade(f, x);
            boolean arcane = hash01(i, cycle + 5) < 0.55f; // amethyst mote or gold mote
            drawMote(g, x, y, alpha, arcane ? AMETHYST_LIGHT : EMBER_CORE, arcane ? AMETHYST : EMBER_GLOW);
        }
    }

    /** A one-pixel mote with a cross-shaped 1px halo. */
    static void drawMote(GuiGraphics g, float x, float y, float alpha, int core, int glow) {
        // Motes this faint are skipped, which saves five quads.
        if (alpha <= 0.03f) return;
        int halo = Colors.withAlpha(glow, alpha * 0.35f);
        CompassHud.quad(g, x - 1, y, x, y + 1, halo, halo);
        CompassHud.quad(g, x + 1, y, x + 2, y + 1, halo, halo);
        CompassHud.quad(g, x, y - 1, x + 1, y, halo, halo);
        CompassHud.quad(g, x, y + 1, x + 1, y + 2, halo, halo);
        int c = Colors.withAlpha(core, alpha);
        CompassHud.quad(g, x, y, x + 1, y + 1, c, c);
    }

    /** A pixel diamond that twinkles next to a side gem. */
    private static void drawSparkle(GuiGraphics g, CompassHud.Frame f, float x, float centerY, double phase) {
        float alpha = 0.25f + 0.75f * pulse(f, SPARKLE_PERIOD, phase);
        Icons.drawPattern(g, SPARKLE, x - 1f, centerY - 1f,
                c -> c == 'W' ? 0xFFFFFFFF : c == 'D' ? GOLD : 0, alpha);
    }

    // =========================================================================
    //  FOCUS PLATE (the locked marker's name, hanging under the compass)
    // =========================================================================

    /**
     * The floating plate for the locked marker, drawn at {@code y0} and joined
     * to the compass by a dotted gold thread. The text's row is given by
     * {@link #plateTextY}.
     */
    static void drawPlate(GuiGraphics g, CompassHud.Frame f, int textWidth, int y0) {
        // Interior width: the text plus a 5px margin on either side, forced odd.
        int inner = textWidth + 10;
        // Forced odd so the plate has a middle column on f.cx for the thread. A text width of 30
        // gives inner 41, and the plate is drawn from f.cx - 27.
        if (inner % 2 == 0) inner++;
        PixelShape plate = PLATES.get(inner);

        if (plate == null) {
            // Every new text width adds an entry, so the cache is dropped wholesale once it passes
            // 64.
            if (PLATES.size() > 64) PLATES.clear();
            plate = buildPlate(inner);
            PLATES.put(inner, plate);
        }

        // Dotted gold thread from under the compass down to the plate.
        for (int y = f.bottom + 2 + PENDANT; y < y0; y++) {
            // The loop starts below the pendant's tip and draws nothing when y0 is not lower.
            // Coloring by row parity keeps the dots fixed to screen rows.
            int c = y % 2 == 0 ? GOLD_LIGHT : GOLD_DARK;
            CompassHud.quad(g, f.cx, y, f.cx + 1, y + 1, c, c);
        }

        // The plate does not follow the OPACITY setting; plateColor uses a fixed 0.94.
        plate.draw(g, f.cx - inner / 2 - TIP, y0, PLATE_PAINTER, 0);
    }

    /** Where the plate's text sits. */
    static int plateTextY(int y0) {
        return y0 + 4;
    }

    private static PixelShape buildPlate(int inner) {
        int cols = inner + 2 * TIP;
        boolean[][] mask = new boolean[PLATE_ROWS][cols];
        for (int x = 0; x < cols; x++) {
            // Same taper as the compass sides, without crest or pendant.
            int d = x < TIP ? TIP - x
                    : (x >= TIP + inner ? x - (TIP + inner) + 1 : 0);
            for (int y = d; y < PLATE_ROWS - d; y++) mask[y][x] = true;
        }
        return new PixelShape(mask);
    }

    // =========================================================================
    //  OTHER HELPERS
    // =========================================================================

    /** Stable pseudo-random value from an index and a seed. */
    static float hash01(long index, long salt) {
        // Any change to this mixing moves every ember.
        long h = index * 0x9E3779B97F4A7C15L + salt * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        // The top 24 bits divided by 2^24 give a value in [0, 1) that a float holds exactly.
        return (h >>> 40) / (float) (1 << 24);
    }

    /** Plate pixels by ring: 0 = outline, 1 = frame, 2 = inner edges, 3 = interior (fixed alpha). */
    private static int plateColor(int ring, boolean light, int x, int y) {
        if (ring == 0) return OUTLINE;
        if (ring == 1) return light ? GOLD : GOLD_DARK;
        if (ring == 2) return light ? INNER_SHADOW : INNER_BEVEL;
        // Top-to-bottom gradient of the interior.
        return Colors.withAlpha(Colors.lerp(BG_TOP, BG_BOTTOM, y / (float) PLATE_ROWS), 0.94f);
    }
}

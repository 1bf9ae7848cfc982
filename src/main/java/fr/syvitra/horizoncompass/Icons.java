package fr.syvitra.horizoncompass;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

/**
 * Small pixel icons for the markers, drawn one character per pixel. The marker color fills
 * {@code B} and {@code R}; {@code L}, {@code G} and {@code D} are lighter and darker shades of it,
 * and the other characters use fixed colors.
 */
final class Icons {

    private Icons() {
    }

    private static final int OUTLINE = 0xE6101014;

    /** A waypoint diamond. */
    private static final String[] WAYPOINT = {
            "....O....",
            "...OLO...",
            "..OLLBO..",
            ".OLLBBBO.",
            "OLBBWBBDO",
            ".OBBBBDO.",
            "..OBBDO..",
            "...ODO...",
            "....O...."};

    /** A waystone. */
    private static final String[] WAYSTONE = {
            "..OOO..",
            ".OTTSO.",
            ".OTRSO.",
            ".ORGRO.",
            ".OTRSO.",
            ".OTSKO.",
            "OOTSKOO",
            "OTTSSKO",
            "OOOOOOO"};

    /** A skull. */
    private static final String[] SKULL = {
            "..OOOOO..",
            ".OWWWWWO.",
            "OWWWWWWEO",
            "OWOOWOOEO",
            "OWOOWOOEO",
            "OWWWOWWEO",
            ".OWWWWEO.",
            "..OWOEO..",
            "...OOO..."};

    /** Icon height in pixels: every pattern above has 9 rows. */
    static final int HEIGHT = 9;

    /**
     * Width comes from the first row only, so every row of a pattern must be the same length.
     */
    static int width(CompassMarker.Kind kind) {
        return pattern(kind)[0].length();
    }

    private static String[] pattern(CompassMarker.Kind kind) {
        // This switch has no default, so a new Kind fails to compile until it is given a pattern
        // here.
        return switch (kind) {
            case WAYPOINT -> WAYPOINT;
            case WAYSTONE -> WAYSTONE;
            case DEATH -> SKULL;
        };
    }

    /** Maps a pattern character to an ARGB color; 0 leaves the pixel empty. */
    @FunctionalInterface
    interface CharColor {
        int color(char c);
    }

    /** Draws the icon for {@code kind} centered horizontally on {@code x}, with its top at {@code top}. */
    static void draw(GuiGraphics g, CompassMarker.Kind kind, float x, float top, int base, float alpha) {
        var pattern = pattern(kind);
        // Subtracting half the width centers the icon on x: a 9-wide icon at x = 100 starts at
        // 95.5, and a 7-wide one at 96.5.
        drawPattern(g, pattern, x - pattern[0].length() / 2.0F, top, c -> colorFor(c, base), alpha);
    }

    /**
     * Draws a character pattern, one pixel per character, with its top-left corner at left/top.
     */
    static void drawPattern(GuiGraphics g, String[] pattern, float left, float top, CharColor colors, float alpha) {
        Matrix4f matrix = g.pose().last().pose();
        VertexConsumer vertices = g.bufferSource().getBuffer(RenderType.gui());
        for (int row = 0; row < pattern.length; row++) {
            String line = pattern[row];
            for (int col = 0; col < line.length(); col++) {
                int argb = colors.color(line.charAt(col));
                // Characters with no color, such as '.', add no vertices, so the pixel stays
                // see-through.
                if (argb == 0) {
                    continue;
                }
                argb = Colors.withAlpha(argb, alpha);
                float x = left + col;
                float y = top + row;
                // Four corners in order top-left, bottom-left, bottom-right, top-right make one
                // filled quad for the pixel.
                vertices.addVertex(matrix, x, y, 0).setColor(argb);
                vertices.addVertex(matrix, x, y + 1, 0).setColor(argb);
                vertices.addVertex(matrix, x + 1, y + 1, 0).setColor(argb);
                vertices.addVertex(matrix, x + 1, y, 0).setColor(argb);
            }
        }
    }

    private static int colorFor(char c, int base) {
        return switch (c) {
            // 'R' is kept apart from 'B' in the patterns but is painted the same marker color.
            case 'B', 'R' -> base;
            case 'L' -> Colors.lighten(base, 0.45F);
            case 'G' -> Colors.lighten(base, 0.55F);
            case 'D' -> Colors.darken(base, 0.35F);
            case 'O' -> OUTLINE;
            case 'W' -> 0xFFF3EDE0;
            case 'T' -> 0xFFD6D6DE;
            case 'S' -> 0xFFA6A6B2;
            case 'K' -> 0xFF75757F;
            case 'E' -> 0xFFC2B6A3;
            default -> 0;
        };
    }
}

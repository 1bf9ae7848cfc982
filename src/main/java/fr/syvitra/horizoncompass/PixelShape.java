package fr.syvitra.horizoncompass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A pixel shape given as a {@code boolean} mask, split into rings from the edge inward and
 * painted row by row through a {@link Painter}.
 *
 * Each pixel also records whether it faces the light, which is taken to come from the top
 * left.
 */
final class PixelShape {

    /**
     * A run covers columns x0 (inclusive) to x1 (exclusive) on a single row y.
     */
    private record Run(int x0, int x1, int y, int color) {
    }

    /**
     * Gives the ARGB color of a pixel from its ring index, whether it faces the light, and its
     * position; 0 leaves the pixel empty.
     */
    @FunctionalInterface
    interface Painter {
        int color(int ring, boolean lit, int x, int y);
    }

    final int width;
    final int height;
    private final int[][] ring;
    private final boolean[][] light;

    /** Horizontal runs of equal color, cached until the painter or its key changes. */
    private List<Run> runs;
    private Painter cachedPainter;
    private int cachedKey;

    PixelShape(boolean[][] mask) {
        this.height = mask.length;
        // Width is read from the first row, so the mask needs at least one row and all rows must
        // be equally long.
        this.width = mask[0].length;
        this.ring = new int[height][width];
        this.light = new boolean[height][width];
        computeRings(mask);
    }

    /** Ring index of the pixel at x/y, or -1 outside the mask. */
    int ring(int x, int y) {
        return x < 0 || y < 0 || x >= width || y >= height ? -1 : ring[y][x];
    }

    /**
     * Draws the shape at ox/oy, one quad per run of equal color. The runs are rebuilt only
     * when the painter or the key changes.
     */
    void draw(GuiGraphics g, float ox, float oy, Painter painter, int painterKey) {
        // The painter is compared by identity. Passing a new lambda on each call rebuilds the runs
        // every frame, and the key lets the same painter force a rebuild when its colors change.
        if (runs == null || cachedPainter != painter || cachedKey != painterKey) {
            runs = buildRuns(painter);
            cachedPainter = painter;
            cachedKey = painterKey;
        }
        for (Run r : runs) {
            CompassHud.quad(g, ox + r.x0, oy + r.y, ox + r.x1, oy + r.y + 1f, r.color, r.color);
        }
    }

    private List<Run> buildRuns(Painter painter) {
        List<Run> list = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            int x0 = -1;
            int prev = 0;
            // X goes one past the last column, where c stays 0, so a run touching the right edge
            // still gets closed.
            for (int x = 0; x <= width; x++) {
                int c = 0;
                if (x < width && ring[y][x] >= 0) c = painter.color(ring[y][x], light[y][x], x, y);
                // Neighboring pixels of the same color merge into one run, and a color of 0 ends a
                // run without starting one. For example, colors A A B 0 give the runs [0,2) A and
                // [2,3) B.
                if (c != prev) {
                    if (prev != 0) list.add(new Run(x0, x, y, prev));
                    x0 = x;
                    prev = c;
                }
            }
        }
        return list;
    }

    /**
     * Peels the mask from the edge inward: the outermost pixels are ring 0, the next layer
     * ring 1, and so on up to ring 5; whatever remains after that is ring 6.
     */
    private void computeRings(boolean[][] mask) {
        // -1 marks pixels outside the mask.
        for (int[] row : ring) Arrays.fill(row, -1);
        boolean[][] current = new boolean[height][];
        // The mask is copied row by row, so peeling never changes the caller's array.
        for (int y = 0; y < height; y++) current[y] = mask[y].clone();

        for (int r = 0; r < 6; r++) {
            List<int[]> boundary = new ArrayList<>();
            boolean any = false;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (!current[y][x]) continue;
                    any = true;
                    // A pixel is on the boundary when any of its four neighbors is empty or off
                    // the grid, so set pixels on the grid edge are always ring 0.
                    if (!in(current, x + 1, y) || !in(current, x - 1, y)
                            || !in(current, x, y + 1) || !in(current, x, y - 1)) {
                        boundary.add(new int[]{x, y});
                    }
                }
            }
            if (!any) break;
            // Marking and clearing happen only after the whole scan, so pixels removed in this
            // pass do not change the boundary test for the others in the same pass.
            for (int[] p : boundary) ring[p[1]][p[0]] = r;
            for (int[] p : boundary) current[p[1]][p[0]] = false;
        }
        // Whatever survives is the center.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (current[y][x]) ring[y][x] = 6;

        // A pixel faces the light when the pixel above it is further out (or outside the mask);
        // failing that, it does not when the pixel below is further out; otherwise the left
        // neighbor decides.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (ring[y][x] >= 0) light[y][x] = facesLight(x, y);
    }

    private boolean facesLight(int x, int y) {
        int r = ring[y][x];
        // Above is checked before below: a shape one pixel tall is lit everywhere, because the
        // pixel above it is outside the mask.
        if (isOuter(x, y - 1, r)) return true;
        if (isOuter(x, y + 1, r)) return false;
        return isOuter(x - 1, y, r);
    }

    /** True when the pixel there is closer to the edge than {@code r} (or empty). */
    private boolean isOuter(int x, int y, int r) {
        // Outside the mask ring() gives -1, which is below any ring, so it always counts as
        // further out.
        return ring(x, y) < r;
    }

    private static boolean in(boolean[][] m, int x, int y) {
        return y >= 0 && y < m.length && x >= 0 && x < m[y].length && m[y][x];
    }

    /** The rows holding ring {@code wanted}, for every column x. */
    int[][] ringByColumn(int wanted) {
        // Each column lists its rows in increasing y. A column without that ring gets an empty
        // array.
        int[][] cols = new int[width][];
        for (int x = 0; x < width; x++) {
            int count = 0;
            for (int y = 0; y < height; y++) if (ring[y][x] == wanted) count++;
            int[] ys = new int[count];
            int i = 0;
            for (int y = 0; y < height; y++) if (ring[y][x] == wanted) ys[i++] = y;
            cols[x] = ys;
        }
        return cols;
    }
}

// Stand-in for Minecraft's VertexConsumer (not the real one): every four vertices, placed through the pose matrix, make one quad for the GUI.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    /** Receives each finished quad: its corners in GUI coordinates and the colors of its first and third vertices. */
    public interface Quads {
        void fill(float[] x, float[] y, int colorFrom, int colorTo);
    }

    private final Quads quads;
    private final float[] x = new float[4];
    private final float[] y = new float[4];
    private final int[] colors = new int[4];
    private int count;

    public VertexConsumer(Quads quads) {
        this.quads = quads;
    }

    public VertexConsumer addVertex(Matrix4f pose, float vx, float vy, float vz) {
        Vector3f v = pose.transformPosition(vx, vy, vz, new Vector3f());
        x[count] = v.x;
        y[count] = v.y;
        count++;
        return this;
    }

    public VertexConsumer setColor(int argb) {
        colors[count - 1] = argb;
        if (count == 4) {
            count = 0;
            quads.fill(x, y, colors[0], colors[2]);
        }
        return this;
    }
}

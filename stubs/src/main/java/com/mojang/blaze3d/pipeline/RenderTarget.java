// Stand-in for Minecraft's RenderTarget (not the real one): the frame is an image that Java 2D draws into.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

public class RenderTarget {
    public final BufferedImage image;

    public RenderTarget(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}

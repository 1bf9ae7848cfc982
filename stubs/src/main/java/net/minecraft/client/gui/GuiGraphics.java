// Stand-in for Minecraft's GuiGraphics (not the real one): draws quads, text and textures with Java 2D into the frame, in GUI coordinates through the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Matrix4f;

public class GuiGraphics {
    /** Textures by location, loaded from the resource manager they were cached for. */
    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();
    private static ResourceManager texturesSource;

    private final Minecraft minecraft;
    private final Graphics2D graphics;
    private final AffineTransform guiToFrame;
    private final PoseStack pose = new PoseStack();
    private final VertexConsumer vertices = new VertexConsumer(this::fillQuad);

    public GuiGraphics(Minecraft minecraft, Graphics2D graphics) {
        this.minecraft = minecraft;
        this.graphics = graphics;
        double scale = minecraft.getWindow().getGuiScale();
        this.guiToFrame = AffineTransform.getScaleInstance(scale, scale);
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource bufferSource() {
        // Every render type gets the same vertex sink here, so shaders and textures are ignored
        // and only positions and colors reach the frame.
        return type -> vertices;
    }

    public void drawManaged(Runnable drawing) {
        drawing.run();
        flush();
    }

    /** Java 2D draws at once: nothing is queued. */
    public void flush() {
    }

    public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000; // an alpha this low means opaque, as in Minecraft
        }
        graphics.setTransform(posed());
        graphics.setFont(font.awt);
        if (dropShadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, y + 1 + font.ascent);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + font.ascent);
        return (int) x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), (float) x, (float) y, color, dropShadow);
    }

    /** Draws the region u, v, width, height of a texture of textureWidth x textureHeight at x, y; a missing texture draws nothing. */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        BufferedImage image = texture(texture);
        // Minecraft would draw its missing-texture pattern in this case.
        if (image == null) {
            return;
        }
        double sx = image.getWidth() / (double) textureWidth;
        double sy = image.getHeight() / (double) textureHeight;
        graphics.setTransform(posed());
        graphics.drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
                (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fillGradient(x0, y0, x1, y1, color, color);
    }

    /** A rectangle shaded from the top color to the bottom one. */
    public void fillGradient(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
        graphics.setTransform(posed());
        graphics.setPaint(new GradientPaint(x0, y0, new Color(colorTop, true), x0, y1, new Color(colorBottom, true)));
        graphics.fillRect(x0, y0, x1 - x0, y1 - y0);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    private void fillQuad(float[] x, float[] y, int colorFrom, int colorTo) {
        Path2D.Float quad = new Path2D.Float();
        quad.moveTo(x[0], y[0]);
        for (int i = 1; i < 4; i++) {
            quad.lineTo(x[i], y[i]);
        }
        quad.closePath();
        graphics.setTransform(guiToFrame);
        // Only the first and third vertices' colors shade the quad, left to right, while Minecraft
        // blends each vertex's own color.
        graphics.setPaint(colorFrom == colorTo || x[0] == x[2] ? new Color(colorFrom, true)
                : new GradientPaint(x[0], y[0], new Color(colorFrom, true), x[2], y[0], new Color(colorTo, true)));
        graphics.fill(quad);
    }

    private AffineTransform posed() {
        Matrix4f m = pose.last().pose();
        AffineTransform t = new AffineTransform(guiToFrame);
        // Only the matrix's 2D scale, shear and translation are kept, so depth and perspective
        // from the pose are dropped, unlike Minecraft's full 4x4 transform.
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return t;
    }

    private BufferedImage texture(ResourceLocation location) {
        ResourceManager manager = minecraft.getResourceManager();
        if (texturesSource != manager) {
            TEXTURES.clear();
            texturesSource = manager;
        }
        return TEXTURES.computeIfAbsent(location, l -> manager.getResource(l).map(GuiGraphics::read)).orElse(null);
    }

    private static BufferedImage read(Resource resource) {
        try (InputStream in = resource.open()) {
            return ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }
}

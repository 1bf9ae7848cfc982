// Stand-in for Minecraft's Font (not the real one): a Java 2D font; width() measures what GuiGraphics.drawString draws.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    /** Distance from the top of a line to its baseline. */
    final int ascent = 7;
    private final FontRenderContext context = new FontRenderContext(null, false, false);

    public int width(String text) {
        return (int) Math.ceil(awt.getStringBounds(text, context).getWidth());
    }

    public int width(Component text) {
        return width(text.getString());
    }
}

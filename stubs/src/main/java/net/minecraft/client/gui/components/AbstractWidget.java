// Stand-in for Minecraft's AbstractWidget (not the real one): a box with a message, drawn plain, outlined when focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean active = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void render(GuiGraphics g, boolean focused) {
        // A flat fill and outline replace the widget sprites Minecraft draws, and hovering changes
        // nothing here.
        g.fill(x, y, x + width, y + height, active ? 0xFF6B6B6B : 0xFF2E2E2E);
        g.renderOutline(x, y, width, height, focused ? 0xFFFFFFFF : 0xFF000000);
        Font font = Minecraft.getInstance().font;
        g.drawString(font, message, x + (width - font.width(message)) / 2, y + (height - 8) / 2,
                active ? 0xFFFFFF : 0xA0A0A0, true);
    }
}

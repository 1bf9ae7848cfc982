// Stand-in for Minecraft's Screen (not the real one): a title, widgets and focus, drawn plain over its background.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    public void setFocused(GuiEventListener listener) {
        focused = listener;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        // No ScreenEvent.Init events are posted here, unlike NeoForge.
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g);
        // Every screen draws its centered title here, while Minecraft's Screen leaves the title to
        // each subclass.
        g.drawString(minecraft.font, title, (width - minecraft.font.width(title)) / 2, 15, 0xFFFFFF, true);
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget) {
                widget.render(g, child == focused);
            }
        }
    }

    /** Darkens the world, or fills the menu backdrop, then lets the event's listeners draw over it. */
    public void renderBackground(GuiGraphics g) {
        g.fill(0, 0, width, height, minecraft.level != null ? 0xC0101010 : 0xFF3A2E26);
        NeoForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered(this, g));
    }
}

// Stand-in for Minecraft's AbstractContainerScreen (not the real one): a centered window with its texture, slots, labels and item tooltip, and NeoForge's events between.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractContainerScreen<T> extends Screen {
    protected final T menu;
    private final ResourceLocation texture;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    /** Slots as {x, y, index into slotItems()}, relative to the window. */
    protected final List<int[]> slots = new ArrayList<>();

    protected AbstractContainerScreen(T menu, Component title, ResourceLocation texture, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.texture = texture;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    public int getYSize() {
        return imageHeight;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected List<ItemStack> slotItems() {
        return List.of();
    }

    /** The window's labels, with the pose at the window's origin. */
    protected abstract void renderLabels(GuiGraphics g);

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g);
        g.blit(texture, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Background(this, g));
        g.pose().pushPose();
        g.pose().translate(leftPos, topPos, 0);
        renderLabels(g);
        NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Foreground(this, g));
        g.pose().popPose();
        // Slots draw no item icons here, only the tooltip of the hovered stack.
        for (int[] slot : slots) {
            int x = leftPos + slot[0];
            int y = topPos + slot[1];
            ItemStack stack = slotItems().get(slot[2]);
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16 && !stack.isEmpty()) {
                // Only the hover name is shown, while Minecraft's tooltip also lists the item's
                // other lines.
                renderTooltip(g, stack.getHoverName(), mouseX + 12, mouseY - 12);
            }
        }
    }

    /** A tooltip box in the colors that RenderTooltipEvent.Color leaves. */
    private void renderTooltip(GuiGraphics g, Component text, int x, int y) {
        // The event gets only the three default colors here, not the stack, position, font and
        // lines that NeoForge's event carries.
        RenderTooltipEvent.Color colors =
                NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(0xF0100010, 0x505000FF, 0x5028007F));
        int w = minecraft.font.width(text);
        g.fillGradient(x - 3, y - 3, x + w + 3, y + 11, colors.getBackgroundStart(), colors.getBackgroundEnd());
        g.fillGradient(x - 3, y - 3, x - 2, y + 11, colors.getBorderStart(), colors.getBorderEnd());
        g.fillGradient(x + w + 2, y - 3, x + w + 3, y + 11, colors.getBorderStart(), colors.getBorderEnd());
        g.fill(x - 2, y - 3, x + w + 2, y - 2, colors.getBorderStart());
        g.fill(x - 2, y + 10, x + w + 2, y + 11, colors.getBorderEnd());
        g.drawString(minecraft.font, text, x, y, 0xFFFFFFFF, true);
    }
}

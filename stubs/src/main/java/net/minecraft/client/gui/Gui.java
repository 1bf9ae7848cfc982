// Stand-in for Minecraft's Gui (not the real one): the HUD's layers in drawing order, with a plain hotbar, the boss bars and the action-bar message.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private static final ResourceLocation HOTBAR_SPRITE =
            ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/hotbar.png");

    private final Minecraft minecraft;
    public final List<ResourceLocation> layerIds = new ArrayList<>(
            List.of(VanillaGuiLayers.HOTBAR, VanillaGuiLayers.BOSS_OVERLAY, VanillaGuiLayers.OVERLAY_MESSAGE));
    public final List<LayeredDraw.Layer> layers = new ArrayList<>();
    /** The boss bars shown, by id. */
    public final Map<ResourceLocation, Component> bossBars = new LinkedHashMap<>();
    private Component overlayMessage;
    private int overlayMessageTime;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        layers.addAll(List.of(this::renderHotbar, this::renderBossOverlay, this::renderOverlayMessage));
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        // animateColor is ignored here, while Minecraft uses it to cycle the message's colors.
        overlayMessage = message;
        overlayMessageTime = 60;
    }

    public void tick() {
        if (overlayMessageTime > 0) {
            overlayMessageTime--;
        }
    }

    public void render(GuiGraphics g, DeltaTracker delta) {
        for (LayeredDraw.Layer layer : layers) {
            layer.render(g, delta);
        }
    }

    private void renderHotbar(GuiGraphics g, DeltaTracker delta) {
        if (minecraft.options.hideGui) {
            return;
        }
        int x = g.guiWidth() / 2 - 91;
        int y = g.guiHeight() - 22;
        g.blit(HOTBAR_SPRITE, x, y, 0, 0, 182, 22, 182, 22);
        g.renderOutline(x - 1 + minecraft.player.getInventory().selected * 20, y - 1, 24, 24, 0xFFFFFFFF);
    }

    /** Each boss bar is reported with its y before it is drawn, 19 pixels below the previous one. */
    private void renderBossOverlay(GuiGraphics g, DeltaTracker delta) {
        if (minecraft.options.hideGui) {
            return;
        }
        int y = 12;
        for (Component name : bossBars.values()) {
            NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.BossEventProgress(y));
            int x = g.guiWidth() / 2 - 91;
            g.fill(x, y, x + 182, y + 5, 0xFFB43CC8);
            Font font = minecraft.font;
            g.drawString(font, name, g.guiWidth() / 2 - font.width(name) / 2, y - 9, 0xFFFFFF, true);
            // The spacing is fixed at 19 here, while NeoForge's boss overlay takes it from the
            // event's increment, which is never read.
            y += 10 + font.lineHeight;
        }
    }

    private void renderOverlayMessage(GuiGraphics g, DeltaTracker delta) {
        // The message stays opaque until its time runs out, while Minecraft fades it out over its
        // last ticks.
        if (minecraft.options.hideGui || overlayMessageTime <= 0) {
            return;
        }
        Font font = minecraft.font;
        g.drawString(font, overlayMessage, g.guiWidth() / 2 - font.width(overlayMessage) / 2, g.guiHeight() - 68,
                0xFFFFFFFF, true);
    }
}

/*
 * Draws abyss-style decorations outside the compass strip: a HUD layer that brackets the vanilla
 * hotbar with end-cap sprites and animates motes over the selected slot, and a routine that frames
 * a container screen with caps, a crest with glowing eyes, roots and drips. Both use AbyssTheme's
 * sprite helpers, wrapping atlas blits in beginBlits/endBlits, then draw procedural quads and
 * flush the GuiGraphics. Animation runs on wall-clock milliseconds and only when the animations
 * config setting is on.
 */
package fr.syvitra.horizoncompass;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.level.GameType;

final class AbyssOrnaments {

    static final ResourceLocation HOTBAR_LAYER =
            ResourceLocation.fromNamespaceAndPath("horizoncompass", "abyss_hotbar");

    private AbyssOrnaments() {
    }

    private static boolean animate() {
        return CompassConfig.ANIMATIONS.get();
    }

    /**
     * Returns early, drawing nothing, unless the abyss hotbar effect is enabled, the GUI is
     * visible, a player and game mode exist, and the player is not in spectator mode.
     */
    static final LayeredDraw.Layer HOTBAR = (g, delta) -> {
        Minecraft mc = Minecraft.getInstance();
        if (!ScreenEffects.abyssHotbar() || mc.options.hideGui || mc.player == null
                || mc.gameMode == null || mc.gameMode.getPlayerMode() == GameType.SPECTATOR) return;

        int center = g.guiWidth() / 2;
        // Vanilla hotbar edges (182px background).
        int left = center - 91;
        int right = center + 91;
        if (!mc.player.getOffhandItem().isEmpty()) {
            // Widens the bracket span by 29 px on the side opposite the main arm, so the caps
            // clear the offhand slot instead of overlapping it.
            if (mc.player.getMainArm() == HumanoidArm.RIGHT) left -= 29;
            else right += 29;
        }
        double t = Util.getMillis() / 1000.;
        // Vertical middle of the hotbar.
        int middle = g.guiHeight() - 11;
        AbyssTheme.beginBlits(g);
        // Places the cap's anchor point (44, 24) 6 px outside the hotbar edge. With a GUI width of
        // 480, left is 149, so the sprite's x is 149 - 6 - 44 = 99. The right cap uses the
        // END_CAP_RIGHT_Y row, and its anchor is measured from the sprite's right edge (52 - 44 =
        // 8 px).
        AbyssTheme.piece(g, AbyssTheme.END_CAP, 0, left - 6 - AbyssTheme.CAP_ANCHOR_X, middle - AbyssTheme.CAP_ANCHOR_Y);
        AbyssTheme.pieceAt(g, AbyssTheme.END_CAP[0], AbyssTheme.END_CAP_RIGHT_Y,
                AbyssTheme.END_CAP[2], AbyssTheme.END_CAP[3],
                right + 6 - (AbyssTheme.END_CAP[2] - AbyssTheme.CAP_ANCHOR_X), middle - AbyssTheme.CAP_ANCHOR_Y);
        AbyssTheme.endBlits();

        if (animate()) {
            // Three lantern-motes lift out of the selected slot, shifted per mote.
            int slotX = center - 91 + mc.player.getInventory().selected * 20 + 2;
            for (int i = 0; i < 3; i++) {
                // Phase repeats every 1.1 s and is staggered by 0.37 s per mote. Over one cycle
                // each mote rises 9 px, and its alpha sin(pi*phase)*0.85 is zero at both ends.
                double phase = (t + i * 0.37) / 1.1 % 1;
                float x = slotX + 4 + i * 5 + (float) Math.sin(t * 3 + i) * 1.5f;
                float y = g.guiHeight() - 22 - (float) phase * 9;
                ArcaneFrame.drawMote(g, x, y, (float) Math.sin(Math.PI * phase) * 0.85f,
                        AbyssTheme.SOUL_LIGHT, AbyssTheme.SOUL);
            }
            g.flush();
        }
    };

    /** Draws the abyss shell around a container screen. */
    static void renderContainer(GuiGraphics g, AbstractContainerScreen<?> screen, boolean creative,
                                boolean leftSideFree) {
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        int w = screen.getXSize();
        int h = screen.getYSize();
        double time = Util.getMillis() / 1000.;
        // In creative the caps sit at the panel's vertical middle with a 2 px inset. Otherwise
        // they sit 8 px below the top with a 3 px inset.
        int capY = creative ? top + h / 2 : top + 8;
        int inset = creative ? 2 : 3;
        // The crest origin is 23 px above the panel and 27 px left of its center. drawEyes
        // receives the same origin so the eyes land on the sprite.
        int crestX = left + w / 2 - 27;
        int crestY = top - 23;

        // End-cap brackets at the sides; crest above and roots below, except in creative.
        AbyssTheme.beginBlits(g);
        // The left cap, and the leftmost root and its drips, are skipped when leftSideFree is
        // false.
        if (leftSideFree) {
            AbyssTheme.piece(g, AbyssTheme.END_CAP, 0, left + inset - AbyssTheme.CAP_ANCHOR_X, capY - AbyssTheme.CAP_ANCHOR_Y);
        }
        AbyssTheme.pieceAt(g, AbyssTheme.END_CAP[0], AbyssTheme.END_CAP_RIGHT_Y,
                AbyssTheme.END_CAP[2], AbyssTheme.END_CAP[3],
                left + w - inset - (AbyssTheme.END_CAP[2] - AbyssTheme.CAP_ANCHOR_X), capY - AbyssTheme.CAP_ANCHOR_Y);
        // Three root sprites, 48 px wide: one 18 px in from the left, one centered, one 18 px in
        // from the right. For a 176 px panel they sit at left+18, left+64 and left+110.
        int[] rootsX = new int[]{left + 18, left + w / 2 - AbyssTheme.ROOTS[2] / 2,
                left + w - 18 - AbyssTheme.ROOTS[2]};
        if (!creative) {
            AbyssTheme.piece(g, AbyssTheme.CREST_TOP, 0, crestX, crestY);
            for (int i = 0; i < rootsX.length; i++) {
                if (i != 0 || leftSideFree) {
                    AbyssTheme.piece(g, AbyssTheme.ROOTS, 0, rootsX[i], top + h - 3);
                }
            }
        }
        AbyssTheme.endBlits();

        if (!creative) {
            // Eyes flicker in the crest top.
            AbyssTheme.drawEyes(g, crestX, crestY, time, animate());
            g.flush();
        }

        if (!creative && animate()) {
            // The seed increments once per drip, so each of up to six drips hashes to its own
            // period and phase. The drips hang 9 and 24 px into each root, 18 px below the root's
            // top, which is the height of the root sprite.
            int seed = 40; // distinct seeds from the HUD drips
            for (int i = 0; i < rootsX.length; i++) {
                if (i != 0 || leftSideFree) {
                    AbyssTheme.drip(g, time, rootsX[i] + 9, top + h - 3 + 18, seed++, 1f);
                    AbyssTheme.drip(g, time, rootsX[i] + 24, top + h - 3 + 18, seed++, 1f);
                }
            }
            g.flush();
        }
    }
}

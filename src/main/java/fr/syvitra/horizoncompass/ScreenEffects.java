package fr.syvitra.horizoncompass;

import java.lang.reflect.Field;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Extra effects for themed screens: rising motes behind screens, ornaments, gem pulses and a
 * divider glint on the inventory, restyled titles and tooltip colors.
 *
 * The inventory effects only run when the Obsidian or Abyss pack supplies the matching
 * texture.
 */
final class ScreenEffects {

    /** Gem positions along the inventory frame, relative to the window origin. */
    private static final int[][] INVENTORY_CORNER_GEMS = {
            {7, 7}, {168, 7}, {7, 158}, {168, 158},
    };

    /** Gem positions along the creative tab frame, relative to the window origin. */
    private static final int[][] CREATIVE_CORNER_GEMS = {
            {7, 7}, {187, 7},
    };

    /** Inventory title position, relative to the window origin. */
    private static final int TITLE_X = 97;
    private static final int TITLE_Y = 6;

    /** Creative tab title x position, relative to the window origin. */
    private static final int CREATIVE_TITLE_X = 8;

    /** The divider the glint travels along, relative to the window origin. */
    private static final int DIVIDER_Y = 138;
    private static final int DIVIDER_X0 = 12;
    private static final int DIVIDER_X1 = 164;

    /** Title color on Abyss frames. */
    private static final int BONE_TEXT = 0xFFEEE6D2;

    /** Which of the themed packs supplies a texture, if any. */
    private enum Source { NONE, OBSIDIAN, ABYSS }

    private static final ResourceLocation INVENTORY_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");

    private static final ResourceLocation CREATIVE_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/creative_inventory/tab_items.png");

    private static final ResourceLocation HOTBAR_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/sprites/hud/hotbar.png");

    /**
     * The sources stay NONE until the first resource reload sets them.
     */
    private static Source inventorySource = Source.NONE;
    private static Source creativeSource = Source.NONE;
    private static Source hotbarSource = Source.NONE;

    private static Field creativeSelectedTab;
    /**
     * Once set, reflection is not tried again and the warning is logged only once.
     */
    private static boolean creativeTabLookupFailed;

    private ScreenEffects() {
    }

    private static boolean animate() {
        return CompassConfig.ANIMATIONS.get();
    }

    /** Whether the Abyss pack supplies the hotbar texture. */
    static boolean abyssHotbar() {
        return hotbarSource == Source.ABYSS;
    }

    /** Re-checks on every resource reload which pack supplies each of the textures above. */
    static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // This runs on every resource reload, so turning a pack on or off updates which effects
        // run.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            inventorySource = sourceOf(manager, INVENTORY_TEXTURE);
            creativeSource = sourceOf(manager, CREATIVE_TEXTURE);
            hotbarSource = sourceOf(manager, HOTBAR_TEXTURE);
            HorizonCompass.LOGGER.info("Interface textures: inventory={}, creative={}, hotbar={}",
                    inventorySource, creativeSource, hotbarSource);
        });
    }

    private static Source sourceOf(ResourceManager manager, ResourceLocation texture) {
        // The pack id is taken from the copy of the texture that wins in the current resource
        // stack. A texture that is not found falls through to NONE unless a pack id matches the
        // fallback.
        String pack = manager.getResource(texture).map(r -> r.sourcePackId()).orElse("");
        if (StyleManager.ABYSS_PACK.equals(pack)) return Source.ABYSS;
        return StyleManager.OBSIDIAN_PACK.equals(pack) ? Source.OBSIDIAN : Source.NONE;
    }

    private static double now() {
        // Milliseconds are turned into seconds, and the animation periods below are in seconds.
        return Util.getMillis() / 1000.0;
    }

    // ------------------------------------------------------------------ //
    //  Backdrop
    // ------------------------------------------------------------------ //

    /**
     * Draws rising motes behind every screen while a themed style is active and animations
     * are on.
     */
    static void onBackgroundRendered(ScreenEvent.BackgroundRendered event) {
        if (!animate() || !StyleManager.current().themed()) return;
        Screen screen = event.getScreen();

        GuiGraphics g = event.getGuiGraphics();
        // The mote count grows with screen area at one per 3500 pixels, kept between 12 and 70.
        // For example, 427×240 gives 29 and 854×480 is capped at 70.
        drawRisingMotes(g, 0, 0, screen.width, screen.height, now(),
                Math.max(12, Math.min(70, screen.width * screen.height / 3500)), 9.0,
                StyleManager.current() == CompassStyle.ABYSS);
        g.flush();
    }

    /**
     * Motes rising through the given box, each on its own period and starting at a new random
     * x every cycle. {@code soul} picks the Abyss colors.
     */
    private static void drawRisingMotes(GuiGraphics g, int x0, int y0, int width, int height,
                                        double t, int count, double basePeriod, boolean soul) {
        for (int i = 0; i < count; i++) {
            double period = basePeriod + ArcaneFrame.hash01(i, 31L) * basePeriod * 0.7;
            // Each mote gets its own phase offset, so the motes do not all start together. Slot
            // counts the finished cycles and f is the fraction through the current one.
            double phase = (t + ArcaneFrame.hash01(i, 47L) * period) / period;
            long slot = (long) Math.floor(phase);
            double f = phase - slot;
            // The slot goes into the hash, so each cycle picks a new x. The sine adds a sway of ±3
            // pixels.
            float x = x0 + ArcaneFrame.hash01(i, slot) * width + (float) Math.sin(t * 0.8 + i * 2.1) * 3f;
            // The mote rises from 2 pixels below the box (f = 0) to 2 pixels above it (f = 1).
            float y = y0 + height + 2 - (float) f * (height + 4);
            // This is zero at both ends of the cycle, so the jump to a new x and back to the
            // bottom cannot be seen.
            float seen = (float) Math.sin(Math.PI * f);
            float sparkle = 0.65f + 0.35f * (float) Math.sin(t * 5 + i * 1.3);
            // The alpha never goes above 0.6.
            float a = seen * sparkle * 0.6f;
            // This uses a different seed from the x hash, so a mote's color is chosen separately
            // from where it appears.
            boolean warm = ArcaneFrame.hash01(i, slot + 3L) < 0.3f;
            int core = soul ? (warm ? AbyssTheme.ICHOR_LIGHT : AbyssTheme.SOUL_LIGHT)
                    : (warm ? ArcaneFrame.GOLD_LIGHT : ArcaneFrame.AMETHYST_LIGHT);
            int halo = soul ? (warm ? AbyssTheme.ICHOR : AbyssTheme.SOUL) : (warm ? ArcaneFrame.GOLD : ArcaneFrame.AMETHYST);
            ArcaneFrame.drawMote(g, x, y, a, core, halo);
        }
    }

    // ------------------------------------------------------------------ //
    //  Inventory frame: gem pulse and divider glint
    // ------------------------------------------------------------------ //

    static void onContainerBackground(ContainerScreenEvent.Render.Background event) {
        GuiGraphics g = event.getGuiGraphics();
        double t = now();
        if (event.getContainerScreen() instanceof InventoryScreen screen
                && inventorySource != Source.NONE) {
            int left = screen.getGuiLeft();
            int top = screen.getGuiTop();
            // The left side of the window is free only while the recipe book is closed.
            boolean folded = !screen.getRecipeBookComponent().isVisible();
            if (inventorySource == Source.ABYSS) {
                AbyssOrnaments.renderContainer(g, screen, false, folded);
            } else if (animate()) {
                pulseGems(g, left, top, INVENTORY_CORNER_GEMS, t);
            }
            // The motes over the player model, and the glint traveling the divider.
            if (animate()) {
                // A box of 46×62 pixels over the player model, with 7 motes on a 4.5-second base
                // period.
                drawRisingMotes(g, left + 28, top + 12, 46, 62, t, 7, 4.5, inventorySource == Source.ABYSS);
                dividerGlint(g, left, top, t, inventorySource == Source.ABYSS ? AbyssTheme.SOUL_LIGHT : ArcaneFrame.GLINT);
            }
            // Flushing draws the buffered quads now, before anything the screen batches
            // afterwards.
            g.flush();
        } else if (event.getContainerScreen() instanceof CreativeModeInventoryScreen screen
                && creativeSource != Source.NONE) {
            if (creativeSource == Source.ABYSS) {
                AbyssOrnaments.renderContainer(g, screen, true, true);
            } else if (animate()) {
                pulseGems(g, screen.getGuiLeft(), screen.getGuiTop(), CREATIVE_CORNER_GEMS, t);
            }
            g.flush();
        }
    }

    /** Each gem pulses with its own phase offset. */
    private static void pulseGems(GuiGraphics g, int left, int top, int[][] gems, double t) {
        for (int i = 0; i < gems.length; i++) {
            // The beat goes from 0 to 1 with a 2.8-second period. Each gem is a quarter cycle
            // later than the one before, so the four inventory gems are spread evenly.
            float beat = 0.5f + 0.5f * (float) Math.sin((t / 2.8 + i * 0.25) * Math.PI * 2);
            // Alpha follows the beat from 0.25 up to fully opaque.
            int color = Colors.withAlpha(Colors.lerp(ArcaneFrame.AMETHYST, ArcaneFrame.AMETHYST_LIGHT, beat), 0.25f + 0.75f * beat);
            int px = left + gems[i][0];
            int py = top + gems[i][1];
            // Each gem is a plus shape of five pixels.
            pixel(g, px, py, color);
            pixel(g, px - 1, py, color);
            pixel(g, px + 1, py, color);
            pixel(g, px, py - 1, color);
            pixel(g, px, py + 1, color);
        }
    }

    /** A glint traveling left to right along the divider, pausing between passes. */
    private static void dividerGlint(GuiGraphics g, int left, int top, double t, int color) {
        double period = 5.5;
        double f = t % period;
        // The glint sweeps for 1.4 seconds, then the divider stays plain for the rest of the period.
        if (f >= 1.4) return;
        // The center moves from x = 4 to x = 172, past both ends of the divider, so the glint
        // slides in and out instead of popping up.
        float x = 4f + (float) (f / 1.4) * 168f;
        for (int dx = -7; dx <= 7; dx++) {
            int xx = Math.round(x) + dx;
            // Only pixels on the divider are drawn, from DIVIDER_X0 up to but not including
            // DIVIDER_X1.
            if (xx < DIVIDER_X0 || xx >= DIVIDER_X1) continue;
            // Falloff is 1 at the center and 1/8 at ±7 pixels. Squaring it gives an alpha of 1/64
            // at the edges.
            float falloff = 1f - Math.abs(dx) / 8f;
            pixel(g, left + xx, top + DIVIDER_Y, Colors.withAlpha(color, falloff * falloff));
        }
    }

    // ------------------------------------------------------------------ //
    //  Titles
    // ------------------------------------------------------------------ //

    static void onContainerForeground(ContainerScreenEvent.Render.Foreground event) {
        GuiGraphics g = event.getGuiGraphics();
        if (event.getContainerScreen() instanceof InventoryScreen screen
                && inventorySource != Source.NONE) {
            // No left/top offset is added because the title constants are relative to the window
            // origin.
            g.drawString(Minecraft.getInstance().font, screen.getTitle(), TITLE_X, TITLE_Y,
                    titleColor(inventorySource), true);
        } else if (event.getContainerScreen() instanceof CreativeModeInventoryScreen
                && creativeSource != Source.NONE) {
            // The creative tab keeps its own name; only the color changes.
            CreativeModeTab tab = selectedCreativeTab();
            // A tab that hides its title stays without one.
            if (tab != null && tab.showTitle()) {
                g.drawString(Minecraft.getInstance().font, tab.getDisplayName(),
                        CREATIVE_TITLE_X, TITLE_Y, titleColor(creativeSource), true);
            }
        }
    }

    /** Bone-colored titles on Abyss frames, pale gold ones on Obsidian frames. */
    private static int titleColor(Source source) {
        return source == Source.ABYSS ? BONE_TEXT : ArcaneFrame.GOLD_LIGHT;
    }

    /** The creative screen keeps its selected tab in a private field, read here by reflection. */
    private static CreativeModeTab selectedCreativeTab() {
        if (creativeTabLookupFailed) return null;
        try {
            if (creativeSelectedTab == null) {
                creativeSelectedTab = CreativeModeInventoryScreen.class.getDeclaredField("selectedTab");
                creativeSelectedTab.setAccessible(true);
            }
            // The field is read with a null receiver, so it is read as a static field.
            return (CreativeModeTab) creativeSelectedTab.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            creativeTabLookupFailed = true;
            HorizonCompass.LOGGER.warn("Creative tab title cannot be restyled", e);
            return null;
        }
    }

    // ------------------------------------------------------------------ //
    //  Tooltips
    // ------------------------------------------------------------------ //

    static void onTooltipColor(RenderTooltipEvent.Color event) {
        CompassStyle style = StyleManager.current();
        if (style == CompassStyle.ABYSS) {
            // Background alpha 0xF2 keeps the tooltip slightly see-through. Styles other than
            // these two leave the event's colors as they are.
            event.setBackgroundStart(0xF2201828);
            event.setBackgroundEnd(0xF20E0B12);
            event.setBorderStart(0xFFCCBC9E);
            event.setBorderEnd(0xFF3F3446);
        } else if (style == CompassStyle.OBSIDIAN) {
            event.setBackgroundStart(0xF21F1829);
            event.setBackgroundEnd(0xF2110D17);
            event.setBorderStart(ArcaneFrame.GOLD);
            event.setBorderEnd(0xFF5C4420);
        }
    }

    private static void pixel(GuiGraphics g, int x, int y, int color) {
        // A one-pixel quad with the same color at both ends of the gradient.
        CompassHud.quad(g, x, y, x + 1f, y + 1f, color, color);
    }
}

package fr.syvitra.horizoncompass;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

/** The mod as the stand-in launcher loads it, once per test JVM, in a new game directory. */
final class Host {
    /** The sky behind the HUD of a frame drawn in a world. */
    static final int SKY = 0xFF7BA4FF;

    /**
     * Set by load; every helper works on the game loaded last.
     */
    static Minecraft mc;

    private Host() {
    }

    /** Loads the mod, with these lines as its config file written beforehand (none: no file). */
    static Minecraft load(String... configLines) throws Exception {
        Files.createDirectories(Path.of("target"));
        // Each load gets a new directory under target, so config files and screenshots never carry
        // over from another load.
        Path dir = Files.createTempDirectory(Path.of("target"), "game");
        if (configLines.length > 0) {
            Files.createDirectories(dir.resolve("config"));
            // List.of writes each string as its own line.
            Files.write(dir.resolve("config/horizoncompass-client.toml"), List.of(configLines));
        }
        mc = Main.load(dir.toFile());
        return mc;
    }

    /** Loads the mod, then enters a new flat world facing north. */
    static Minecraft world(String... configLines) throws Exception {
        load(configLines);
        // This is a creative, peaceful flat world with seed 1. On the flat preset the player
        // stands at y -60, as the marker tests assume.
        mc.createWorldOpenFlows().createFreshLevel("test",
                new LevelSettings("test", GameType.CREATIVE, false, Difficulty.PEACEFUL, true, new GameRules(),
                        WorldDataConfiguration.DEFAULT),
                new WorldOptions(1L, false, false),
                r -> r.registryOrThrow(Registries.WORLD_PRESET).getHolderOrThrow(WorldPresets.FLAT).value()
                        .createWorldDimensions(),
                null);
        // Yaw 180 is north.
        face(180f);
        return mc;
    }

    static void face(float yaw) {
        mc.player.setYRot(yaw);
        // Setting the previous yaw as well keeps interpolation from blending toward the old
        // heading.
        mc.player.yRotO = yaw;
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            mc.tick();
        }
    }

    /** The next tick rebuilds the markers. */
    static void refresh() {
        MarkerSources.refreshSoon();
        // The rebuild happens during this tick, so markers() already shows it when this returns.
        mc.tick();
    }

    static BufferedImage frame() {
        mc.renderFrame();
        return mc.getMainRenderTarget().image;
    }

    /** One layer drawn alone on a transparent image. */
    static BufferedImage draw(LayeredDraw.Layer layer) {
        // 854 x 480 matches the frame, so GUI coordinates double as in full frames. The image
        // starts fully transparent, so drawn counts only what the layer paints.
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        layer.render(new GuiGraphics(mc, image.createGraphics()), DeltaTracker.ONE);
        return image;
    }

    /** How many pixels in rows y0 to y1 (frame pixels, end excluded) have exactly that color. */
    static int count(BufferedImage image, int color, int y0, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The match is on exact ARGB, alpha included, so blended edge pixels are not
                // counted.
                n += image.getRGB(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /** How many pixels are drawn at all (not transparent). */
    static int drawn(BufferedImage image) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Any non-zero alpha counts as drawn.
                n += image.getRGB(x, y) >>> 24 != 0 ? 1 : 0;
            }
        }
        return n;
    }

    /** The first row holding that color, or -1. */
    static int firstRow(BufferedImage image, int color) {
        for (int y = 0; y < image.getHeight(); y++) {
            if (count(image, color, y, y + 1) > 0) {
                return y;
            }
        }
        return -1;
    }
}

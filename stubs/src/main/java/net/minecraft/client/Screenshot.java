// Stand-in for Minecraft's Screenshot (not the real one): writes the last drawn frame as a PNG.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {
    }

    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> messageConsumer) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            // The image is written on the calling thread, unlike Minecraft, which saves
            // screenshots on its I/O worker pool.
            ImageIO.write(target.image, "png", file);
            messageConsumer.accept(Component.literal("Saved screenshot as " + name));
        } catch (IOException e) {
            messageConsumer.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}

// Stand-in for NeoForge's FMLPaths (not the real one): folders within the game directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve(relative);
    }
}

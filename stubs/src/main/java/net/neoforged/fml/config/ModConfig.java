// Stand-in for NeoForge's ModConfig (not the real one): the config types in use here.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        CLIENT
    }
}

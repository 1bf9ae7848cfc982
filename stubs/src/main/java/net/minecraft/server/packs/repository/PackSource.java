// Stand-in for Minecraft's PackSource (not the real one).
package net.minecraft.server.packs.repository;

public enum PackSource {
    BUILT_IN
}

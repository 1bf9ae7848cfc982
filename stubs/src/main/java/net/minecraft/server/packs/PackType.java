// Stand-in for Minecraft's PackType (not the real one).
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES
}

// Stand-in for Minecraft's Holder (not the real one): a registry entry's value.
package net.minecraft.core;

public record Holder<T>(T value) {
}

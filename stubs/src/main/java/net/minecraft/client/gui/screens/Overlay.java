// Stand-in for Minecraft's Overlay (not the real one): a loading overlay; the headless host loads at once and shows none.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}

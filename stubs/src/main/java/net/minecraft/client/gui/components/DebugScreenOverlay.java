// Stand-in for Minecraft's DebugScreenOverlay (not the real one): whether the F3 screen is open.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean renderDebug;

    /** What pressing F3 does. */
    public void toggleOverlay() {
        renderDebug = !renderDebug;
    }

    public boolean showDebugScreen() {
        return renderDebug;
    }
}

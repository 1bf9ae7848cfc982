// Stand-in for NeoForge's CustomizeGuiOverlayEvent (not the real one): posted for each boss bar drawn, with its y.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    public static class BossEventProgress extends CustomizeGuiOverlayEvent {
        private final int y;

        public BossEventProgress(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }
    }
}

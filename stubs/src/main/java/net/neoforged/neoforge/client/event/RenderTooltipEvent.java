// Stand-in for NeoForge's RenderTooltipEvent (not the real one): lets listeners choose a tooltip's colors.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderTooltipEvent extends Event {
    public static class Color extends RenderTooltipEvent {
        private int backgroundStart;
        private int backgroundEnd;
        private int borderStart;
        private int borderEnd;

        /**
         * Takes only the three colors, where NeoForge's event also carries the stack, position,
         * font and tooltip lines; both background ends start as the one color, as there.
         */
        public Color(int background, int borderStart, int borderEnd) {
            this.backgroundStart = background;
            this.backgroundEnd = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        public int getBackgroundStart() {
            return backgroundStart;
        }

        public int getBackgroundEnd() {
            return backgroundEnd;
        }

        public int getBorderStart() {
            return borderStart;
        }

        public int getBorderEnd() {
            return borderEnd;
        }

        public void setBackgroundStart(int color) {
            backgroundStart = color;
        }

        public void setBackgroundEnd(int color) {
            backgroundEnd = color;
        }

        public void setBorderStart(int color) {
            borderStart = color;
        }

        public void setBorderEnd(int color) {
            borderEnd = color;
        }
    }
}

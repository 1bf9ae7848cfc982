// Stand-in for Minecraft's KeyMapping (not the real one): counts the clicks of its key until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
    }

    /** One press of the bound key, as the keyboard handler reports it. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}

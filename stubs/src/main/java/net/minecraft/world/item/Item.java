// Stand-in for Minecraft's Item (not the real one): an item type by its English name.
package net.minecraft.world.item;

public class Item {
    final String name;

    public Item(String name) {
        this.name = name;
    }
}

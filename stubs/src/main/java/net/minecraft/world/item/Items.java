// Stand-in for Minecraft's Items (not the real one): the items the self test hands out.
package net.minecraft.world.item;

public final class Items {
    /**
     * Each item carries a fixed English name, where Minecraft's items are registered and named
     * through translation keys.
     */
    public static final Item DIAMOND_SWORD = new Item("Diamond Sword");
    public static final Item IRON_PICKAXE = new Item("Iron Pickaxe");
    public static final Item TORCH = new Item("Torch");
    public static final Item BREAD = new Item("Bread");
    public static final Item OAK_LOG = new Item("Oak Log");
    public static final Item COMPASS = new Item("Compass");
    public static final Item ENDER_PEARL = new Item("Ender Pearl");
    public static final Item REDSTONE = new Item("Redstone Dust");
    public static final Item AMETHYST_SHARD = new Item("Amethyst Shard");
    public static final Item SHIELD = new Item("Shield");
    public static final Item IRON_HELMET = new Item("Iron Helmet");
    public static final Item IRON_CHESTPLATE = new Item("Iron Chestplate");

    private Items() {
    }
}

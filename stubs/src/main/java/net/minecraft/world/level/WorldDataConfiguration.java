// Stand-in for Minecraft's WorldDataConfiguration (not the real one): the default data packs and features, which hold nothing here.
package net.minecraft.world.level;

public record WorldDataConfiguration() {
    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration();
}

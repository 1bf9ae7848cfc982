// Stand-in for Minecraft's EquipmentSlot (not the real one): the slots in use here.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    OFFHAND,
    HEAD,
    CHEST
}

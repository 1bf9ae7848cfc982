// Stand-in for Waystones' Waystone (not the real one).
package net.blay09.mods.waystones.api;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public interface Waystone {
    UUID getWaystoneUid();

    ResourceLocation getWaystoneType();

    boolean isTransient();

    ResourceKey<Level> getDimension();

    boolean hasName();

    Component getEffectiveName();

    BlockPos getPos();
}

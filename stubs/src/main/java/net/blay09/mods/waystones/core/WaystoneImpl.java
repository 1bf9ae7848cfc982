// Stand-in for Waystones' waystone implementation (not the real one): a waystone with the player's hidden flag.
package net.blay09.mods.waystones.core;

import java.util.UUID;

import net.blay09.mods.waystones.api.PersonalizedWaystone;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record WaystoneImpl(UUID getWaystoneUid, ResourceLocation getWaystoneType, ResourceKey<Level> getDimension,
                           BlockPos getPos, Component name, boolean isTransient, boolean isHidden)
        implements PersonalizedWaystone {
    @Override
    public boolean hasName() {
        return name != null;
    }

    @Override
    public Component getEffectiveName() {
        return hasName() ? name : Component.literal("");
    }
}

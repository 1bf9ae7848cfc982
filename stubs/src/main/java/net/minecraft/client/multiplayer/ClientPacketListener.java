// Stand-in for Minecraft's ClientPacketListener (not the real one): the connection's enabled features.
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {
    private final FeatureFlagSet enabledFeatures = new FeatureFlagSet();

    public FeatureFlagSet enabledFeatures() {
        return enabledFeatures;
    }
}

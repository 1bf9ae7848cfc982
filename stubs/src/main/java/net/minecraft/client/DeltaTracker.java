// Stand-in for Minecraft's DeltaTracker (not the real one): the headless host draws each frame right after its tick.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}

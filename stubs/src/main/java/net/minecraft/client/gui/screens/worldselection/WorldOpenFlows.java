// Stand-in for Minecraft's WorldOpenFlows (not the real one): makes a new world at once, with its integrated server and player.
package net.minecraft.client.gui.screens.worldselection;

import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

/**
 * This stub builds the world in memory at once: it knows only the flat preset, ignores the level
 * name, options and parent screen, and spawns the player at x and z 0.5, while Minecraft writes a
 * save folder and loads the world behind loading screens.
 */
public class WorldOpenFlows {
    /** A flat world's grass lies at y -61: players spawn on it. */
    private static final WorldPreset FLAT = new WorldPreset(-60);

    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void createFreshLevel(String levelName, LevelSettings settings, WorldOptions options,
                                 Function<RegistryAccess, WorldDimensions> dimensionsGetter, Screen parent) {
        RegistryAccess registries = new RegistryAccess(
                Map.of(Registries.WORLD_PRESET, new Registry<>(Map.of(WorldPresets.FLAT, FLAT))));
        WorldDimensions dimensions = dimensionsGetter.apply(registries);
        ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
        MinecraftServer server = new MinecraftServer(overworld, settings.gameRules());
        UUID id = UUID.randomUUID();
        Inventory inventory = new Inventory();
        server.getPlayerList().placeNewPlayer(
                new ServerPlayer(overworld, id, inventory, 0.5, dimensions.spawnY(), 0.5));
        LocalPlayer player = new LocalPlayer(new Level(Level.OVERWORLD), id, inventory, 0.5, dimensions.spawnY(), 0.5);
        minecraft.joinSingleplayer(server, player, settings.gameType());
    }
}

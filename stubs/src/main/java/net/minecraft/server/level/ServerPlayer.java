// Stand-in for Minecraft's ServerPlayer (not the real one): shares its inventory with the client's player, as the integrated server's sync would.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, Inventory inventory, double x, double y, double z) {
        super(level, uuid, inventory, x, y, z);
    }

    /** Changes the game mode and tells the client, whose game mode shows it. */
    public void setGameMode(GameType gameMode) {
        Minecraft.getInstance().gameMode.setLocalMode(gameMode);
    }
}

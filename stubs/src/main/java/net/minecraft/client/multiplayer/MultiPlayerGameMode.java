// Stand-in for Minecraft's MultiPlayerGameMode (not the real one): the local player's game mode as the server sent it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType localPlayerMode;

    public MultiPlayerGameMode(GameType mode) {
        this.localPlayerMode = mode;
    }

    public void setLocalMode(GameType mode) {
        this.localPlayerMode = mode;
    }

    public GameType getPlayerMode() {
        return localPlayerMode;
    }
}

// Stand-in for Minecraft's integrated server (not the real one): runs its queued tasks on the next tick, on the client's thread.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.bossevents.CustomBossEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ServerLevel overworld;
    private final GameRules gameRules;
    private final PlayerList playerList = new PlayerList();
    private final CustomBossEvents customBossEvents = new CustomBossEvents();

    public MinecraftServer(ServerLevel overworld, GameRules gameRules) {
        this.overworld = overworld;
        this.gameRules = gameRules;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Only runs the queued tasks and moves the overworld clock on by one; Minecraft's server tick
     * also ticks levels, entities and players.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (gameRules.getRule(GameRules.RULE_DAYLIGHT).get()) {
            overworld.setDayTime(overworld.getDayTime() + 1);
        }
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public CustomBossEvents getCustomBossEvents() {
        return customBossEvents;
    }
}

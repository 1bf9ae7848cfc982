// Stand-in for Minecraft's CustomBossEvent (not the real one): a boss bar that its players' boss overlays show.
package net.minecraft.server.bossevents;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class CustomBossEvent {
    private final ResourceLocation id;
    private final Component name;

    CustomBossEvent(ResourceLocation id, Component name) {
        this.id = id;
        this.name = name;
    }

    /** Shows the bar to the player: the integrated server's only player is the client's. */
    public void addPlayer(ServerPlayer player) {
        Minecraft.getInstance().gui.bossBars.put(id, name);
    }

    public void removeAllPlayers() {
        Minecraft.getInstance().gui.bossBars.remove(id);
    }
}

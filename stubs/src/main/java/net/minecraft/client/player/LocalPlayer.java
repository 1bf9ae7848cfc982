// Stand-in for Minecraft's LocalPlayer (not the real one): the client's player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection = new ClientPacketListener();

    public LocalPlayer(Level level, UUID uuid, Inventory inventory, double x, double y, double z) {
        super(level, uuid, inventory, x, y, z);
    }

    /** Shows the message above the hotbar, or logs it as chat. */
    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) {
            Minecraft.getInstance().gui.setOverlayMessage(message, false);
        } else {
            System.out.println("[CHAT] " + message.getString());
        }
    }
}

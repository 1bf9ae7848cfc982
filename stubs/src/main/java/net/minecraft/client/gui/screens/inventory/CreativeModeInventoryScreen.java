// Stand-in for Minecraft's CreativeModeInventoryScreen (not the real one): the creative window on its selected tab.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<Inventory> {
    /**
     * The tab is fixed here, while Minecraft keeps whichever tab the player last selected.
     */
    private static CreativeModeTab selectedTab = new CreativeModeTab(Component.literal("Building Blocks"), true);

    public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures, boolean hasPermissions) {
        super(player.getInventory(), Component.literal(""),
                ResourceLocation.withDefaultNamespace("textures/gui/container/creative_inventory/tab_items.png"), 195, 136);
    }

    @Override
    protected void renderLabels(GuiGraphics g) {
        if (selectedTab.showTitle()) {
            g.drawString(minecraft.font, selectedTab.getDisplayName(), 8, 6, 0x404040, false);
        }
    }
}

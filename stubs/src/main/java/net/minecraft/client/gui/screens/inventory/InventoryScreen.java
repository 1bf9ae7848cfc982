// Stand-in for Minecraft's InventoryScreen (not the real one): the player's 36 slots in the survival inventory window.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryScreen extends AbstractContainerScreen<Inventory> {
    private final RecipeBookComponent recipeBookComponent = new RecipeBookComponent();

    public InventoryScreen(Player player) {
        super(player.getInventory(), Component.literal("Crafting"),
                ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png"), 176, 166);
        // Only the 36 main and hotbar slots exist here, while Minecraft's inventory menu also
        // holds crafting, result, armor and offhand slots.
        for (int i = 0; i < 36; i++) {
            slots.add(new int[]{8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18, i});
        }
    }

    public RecipeBookComponent getRecipeBookComponent() {
        return recipeBookComponent;
    }

    @Override
    protected List<ItemStack> slotItems() {
        return menu.items;
    }

    @Override
    protected void renderLabels(GuiGraphics g) {
        g.drawString(minecraft.font, title, 97, 8, 0x404040, false);
    }
}

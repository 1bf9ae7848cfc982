// Stand-in for Minecraft's RecipeBookComponent (not the real one): the recipe book stays closed here.
package net.minecraft.client.gui.screens.recipebook;

public class RecipeBookComponent {
    public boolean isVisible() {
        return false;
    }
}

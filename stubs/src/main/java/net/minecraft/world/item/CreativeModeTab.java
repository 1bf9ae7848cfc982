// Stand-in for Minecraft's CreativeModeTab (not the real one): a tab's name and whether its title shows.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final boolean showTitle;

    public CreativeModeTab(Component displayName, boolean showTitle) {
        this.displayName = displayName;
        this.showTitle = showTitle;
    }

    public boolean showTitle() {
        return showTitle;
    }

    public Component getDisplayName() {
        return displayName;
    }
}

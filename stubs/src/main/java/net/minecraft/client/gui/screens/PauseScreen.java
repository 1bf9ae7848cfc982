// Stand-in for Minecraft's PauseScreen (not the real one): back to the game, the options, or leaving the world.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * showPauseMenu is ignored here, while in Minecraft false leaves out the buttons.
     */
    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        int x = width / 2 - 102;
        addRenderableWidget(new Button(x, height / 4 + 8, 204, 20, Component.literal("Back to Game"),
                () -> minecraft.setScreen(null)));
        addRenderableWidget(new Button(x, height / 4 + 32, 204, 20, Component.literal("Options..."),
                () -> minecraft.setScreen(new OptionsScreen(this, minecraft.options))));
        addRenderableWidget(new Button(x, height / 4 + 56, 204, 20, Component.literal("Save and Quit to Title"),
                minecraft::disconnect));
    }
}

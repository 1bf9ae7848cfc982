// Stand-in for Minecraft's OptionsScreen (not the real one): leads to the sound options.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.literal("Options"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        // Only the sound options and Done are offered, while Minecraft's options screen has many
        // more entries.
        addRenderableWidget(new Button(width / 2 - 155, 48, 150, 20, Component.literal("Music & Sounds..."),
                () -> minecraft.setScreen(new SoundOptionsScreen(this, options))));
        addRenderableWidget(new Button(width / 2 - 100, height - 27, 200, 20, Component.literal("Done"),
                () -> minecraft.setScreen(lastScreen)));
    }
}

// Stand-in for Minecraft's SoundOptionsScreen (not the real one): the headless host plays no sound, so only Done is offered.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends Screen {
    private final Screen lastScreen;

    public SoundOptionsScreen(Screen lastScreen, Options options) {
        super(Component.literal("Music & Sound Options"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        addRenderableWidget(new Button(width / 2 - 100, height - 27, 200, 20, Component.literal("Done"),
                () -> minecraft.setScreen(lastScreen)));
    }
}

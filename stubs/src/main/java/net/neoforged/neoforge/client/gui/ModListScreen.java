// Stand-in for NeoForge's ModListScreen (not the real one): the loaded mods, the selected one's details, and its config screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.widget.ModListWidget;

/**
 * This stub shows only the selected mod's name and id beside the list, with no search, sorting,
 * logo or description as in NeoForge's screen.
 */
public class ModListScreen extends Screen {
    private final Screen parent;
    private Button configButton;
    private ModListWidget.ModEntry selected;

    public ModListScreen(Screen parent) {
        super(Component.literal("Mods"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        addRenderableWidget(new ModListWidget(6, 32, 140, height - 68, ModList.get().getMods()));
        configButton = addRenderableWidget(new Button(6, height - 32, 68, 20, Component.literal("Config"),
                () -> {
                    ModContainer mod = selected.getInfo();
                    mod.getCustomExtension(IConfigScreenFactory.class)
                            .ifPresent(factory -> minecraft.setScreen(factory.createScreen(mod, this)));
                }));
        addRenderableWidget(new Button(78, height - 32, 68, 20, Component.literal("Done"),
                () -> minecraft.setScreen(parent)));
        setSelected(null);
    }

    /** Selects the entry; the config button works only for a mod that offers a config screen. */
    public void setSelected(ModListWidget.ModEntry entry) {
        selected = entry;
        configButton.active = entry != null
                && entry.getInfo().getCustomExtension(IConfigScreenFactory.class).isPresent();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        if (selected != null) {
            g.drawString(minecraft.font, selected.getInfo().getDisplayName(), 160, 40, 0xFFFFFF, true);
            g.drawString(minecraft.font, "ID: " + selected.getInfo().getModId(), 160, 52, 0xA0A0A0, true);
        }
    }
}

// Stand-in for NeoForge's ModListWidget (not the real one): the list of loaded mods, with the selected one marked.
package net.neoforged.neoforge.client.gui.widget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

/**
 * This stub draws every entry in fixed 14-pixel rows with no scrolling, and selection changes only
 * through setSelected.
 */
public class ModListWidget extends AbstractWidget {
    private final List<ModEntry> entries;
    private ModEntry selected;

    public ModListWidget(int x, int y, int width, int height, List<ModContainer> mods) {
        super(x, y, width, height, Component.literal(""));
        entries = mods.stream().map(ModEntry::new).toList();
    }

    public List<ModEntry> children() {
        return entries;
    }

    public void setSelected(ModEntry entry) {
        selected = entry;
    }

    @Override
    public void render(GuiGraphics g, boolean focused) {
        g.fill(x, y, x + width, y + height, 0x80000000);
        for (int i = 0; i < entries.size(); i++) {
            ModEntry entry = entries.get(i);
            if (entry == selected) {
                g.renderOutline(x + 1, y + 2 + i * 14, width - 2, 14, 0xFFFFFFFF);
            }
            g.drawString(Minecraft.getInstance().font, entry.info.getDisplayName(), x + 5, y + 5 + i * 14, 0xFFFFFF, true);
        }
    }

    public static class ModEntry {
        private final ModContainer info;

        ModEntry(ModContainer info) {
            this.info = info;
        }

        public ModContainer getInfo() {
            return info;
        }
    }
}

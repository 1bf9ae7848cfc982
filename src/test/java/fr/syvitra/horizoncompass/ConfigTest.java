/*
 * Loads the mod with a config file holding an out-of-range scale and a width of the wrong type,
 * checks that every option is written back and the bad values corrected, then goes from the mod
 * list through the configuration screens and cycles the style button, checking the new value in
 * memory and in the file.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.ModListScreen;
import net.neoforged.neoforge.client.gui.widget.ModListWidget;

import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * Finds the first child widget whose text matches exactly, failing with the missing text; the
     * cast fails if that widget is not a Button.
     */
    private static Button button(Screen screen, String text) {
        return (Button) screen.children().stream()
                .filter(c -> c instanceof AbstractWidget w && w.getMessage().getString().equals(text))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    }

    @Test
    void configFileHoldsEveryOptionAndTheModListOpensItsScreen() throws Exception {
        Minecraft mc = Host.load("[appearance]", "scale = 9.0", "width = \"wide\"");
        Path file = mc.gameDirectory.toPath().resolve("config/horizoncompass-client.toml");
        String toml = Files.readString(file);
        for (var value : CompassConfig.SPEC.getValues()) {
            // For a path like appearance.scale, the key after the first dot must appear in the
            // file tab-indented and followed by " = ".
            String name = value.getPath().substring(value.getPath().indexOf('.') + 1);
            assertTrue(toml.contains("\t" + name + " = "), name);
        }
        assertEquals(3.0, CompassConfig.SCALE.get(), "clamped into its range");
        assertEquals(260, CompassConfig.WIDTH.get(), "the default for a value of the wrong type");
        assertTrue(toml.contains("scale = 3.0"));

        ModListScreen mods = new ModListScreen(null);
        mc.setScreen(mods);
        ModListWidget list = (ModListWidget) mods.children().get(0);
        ModListWidget.ModEntry own = list.children().stream()
                .filter(e -> e.getInfo().getModId().equals(HorizonCompass.MODID)).findFirst().orElseThrow();
        mods.setSelected(own);
        button(mods, "Config").onPress();
        assertInstanceOf(ConfigurationScreen.class, mc.screen);
        button(mc.screen, "CLIENT Settings").onPress();
        // Each press moves to the next style, Classic to Obsidian then Obsidian to Abyss, and the
        // button text names the value held before the press.
        button(mc.screen, "appearance.style: Classic").onPress();
        button(mc.screen, "appearance.style: Obsidian").onPress();
        assertEquals(CompassStyle.ABYSS, CompassConfig.STYLE.get());
        assertTrue(Files.readString(file).contains("style = \"ABYSS\""));
    }
}

/*
 * Loads a config file naming the ABYSS style in mixed case, checks the packs and hotbar flag it
 * selects, then shows that a style change waits while a configuration screen or its section screen
 * is open and applies on the first tick after closing, updating the resource pack list.
 */
package fr.syvitra.horizoncompass;

import static fr.syvitra.horizoncompass.StyleManager.ABYSS_PACK;
import static fr.syvitra.horizoncompass.StyleManager.OBSIDIAN_PACK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

import org.junit.jupiter.api.Test;

class StyleTest {
    @Test
    void styleFromTheConfigFileSelectsThePacksAndAChangeWaitsForTheConfigScreens() throws Exception {
        // NeoForge reads an enum's name in any case: so does the start-up read of the file
        Minecraft mc = Host.load("[appearance]", "style = \"Abyss\"");
        assertEquals(CompassStyle.ABYSS, StyleManager.current());
        // ABYSS selects the obsidian pack and the abyss pack after it.
        assertEquals(List.of("mod_resources", OBSIDIAN_PACK, ABYSS_PACK), mc.getResourcePackRepository().getSelectedIds());
        assertTrue(ScreenEffects.abyssHotbar());

        ConfigurationScreen config = new ConfigurationScreen(ModList.get().getMods().stream()
                .filter(m -> m.getModId().equals(HorizonCompass.MODID)).findFirst().orElseThrow(), new TitleScreen());
        mc.setScreen(config);
        CompassConfig.STYLE.set(CompassStyle.OBSIDIAN);
        Host.ticks(1);
        // Still ABYSS: the open configuration screen holds the change back.
        assertEquals(CompassStyle.ABYSS, StyleManager.current());
        mc.setScreen(new ConfigurationScreen.ConfigurationSectionScreen(config, CompassConfig.SPEC));
        Host.ticks(1);
        assertEquals(CompassStyle.ABYSS, StyleManager.current());

        mc.setScreen(null);
        Host.ticks(1);
        assertEquals(CompassStyle.OBSIDIAN, StyleManager.current());
        // The abyss pack leaves the options' pack list; the obsidian pack stays.
        assertEquals(List.of("mod_resources", OBSIDIAN_PACK), mc.options.resourcePacks);
        assertFalse(ScreenEffects.abyssHotbar());

        CompassConfig.STYLE.set(CompassStyle.CLASSIC);
        Host.ticks(1);
        // CLASSIC leaves only mod_resources.
        assertEquals(List.of("mod_resources"), mc.options.resourcePacks);
    }
}

/*
 * Loads the mod without a config file and checks what loading registered: the mod itself, a
 * written config file, a config screen factory, its two HUD layers in order, the toggle key and
 * one reload listener, plus the default style and both style packs being selectable.
 */
package fr.syvitra.horizoncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loadingRegistersEverythingTheModOffers() throws Exception {
        Minecraft mc = Host.load();
        assertTrue(ModList.get().isLoaded("horizoncompass"));
        assertTrue(Files.exists(mc.gameDirectory.toPath().resolve("config/horizoncompass-client.toml")));
        assertTrue(ModList.get().getMods().stream().filter(m -> m.getModId().equals(HorizonCompass.MODID))
                .allMatch(m -> m.getCustomExtension(IConfigScreenFactory.class).isPresent()));
        // The abyss hotbar layer follows the vanilla hotbar and the compass follows the boss
        // overlay.
        assertEquals(List.of("minecraft:hotbar", "horizoncompass:abyss_hotbar", "minecraft:boss_overlay",
                        "horizoncompass:compass", "minecraft:overlay_message"),
                mc.gui.layerIds.stream().map(ResourceLocation::toString).toList());
        assertTrue(mc.options.keyMappings.contains(HorizonCompass.TOGGLE_KEY));
        assertEquals(1, mc.reloadListeners.size());
        // without a config file the style is the default, and both packs can be selected
        assertEquals(CompassStyle.CLASSIC, StyleManager.current());
        mc.getResourcePackRepository().setSelected(List.of(StyleManager.OBSIDIAN_PACK, StyleManager.ABYSS_PACK));
        // Selected ids keep mod_resources first, then the packs in the order given.
        assertEquals(List.of("mod_resources", StyleManager.OBSIDIAN_PACK, StyleManager.ABYSS_PACK),
                mc.getResourcePackRepository().getSelectedIds());
    }
}

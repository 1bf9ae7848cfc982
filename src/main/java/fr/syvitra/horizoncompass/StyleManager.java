package fr.syvitra.horizoncompass;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Swaps the optional themed resource packs to match the selected compass style, and registers
 * them as optional built-in packs.
 *
 * <p>Packs are enabled via {@link PackRepository#setSelected} and the options are updated with
 * {@code Options#updateResourcePacks}. A style change is applied in {@link #tick} once no loading
 * overlay or configuration screen is shown.
 */
final class StyleManager {
    static final ResourceLocation OBSIDIAN_LOCATION =
            ResourceLocation.fromNamespaceAndPath("horizoncompass", "resourcepacks/obsidian");
    static final ResourceLocation ABYSS_LOCATION =
            ResourceLocation.fromNamespaceAndPath("horizoncompass", "resourcepacks/abyss");
    /* Ids of mod-provided packs are prefixed with "mod/". */
    static final String OBSIDIAN_PACK = "mod/" + OBSIDIAN_LOCATION;
    static final String ABYSS_PACK = "mod/" + ABYSS_LOCATION;

    /**
     * Finds the first line of the form  style = "abyss"  anywhere in the file. The captured word
     * is upper-cased before valueOf, so "abyss" becomes ABYSS.
     */
    private static final Pattern STYLE_LINE = Pattern.compile("(?m)^\\s*style\\s*=\\s*\"(\\w+)\"");

    /** Style currently reflected by the enabled packs; null until the packs are registered. */
    private static CompassStyle applied;

    private StyleManager() {}

    static void onAddPackFinders(final AddPackFindersEvent event) {
        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }
        event.addPackFinders(OBSIDIAN_LOCATION, PackType.CLIENT_RESOURCES,
                Component.translatable("pack.horizoncompass.obsidian"),
                PackSource.BUILT_IN, false, Pack.Position.TOP);
        event.addPackFinders(ABYSS_LOCATION, PackType.CLIENT_RESOURCES,
                Component.translatable("pack.horizoncompass.abyss"),
                PackSource.BUILT_IN, false, Pack.Position.TOP);
        /* The config may not be loaded yet here; readStyle falls back to the config file. */
        applied = readStyle();
        choosePacks(Minecraft.getInstance().options.resourcePacks, applied);
        HorizonCompass.LOGGER.info("Style at startup: {}", applied);
    }

    /** Watches for style changes and swaps the themed packs accordingly. */
    static void tick(final Minecraft mc) {
        CompassStyle wanted = CompassConfig.STYLE.get();
        if (wanted == applied) {
            return;
        }
        /* Wait until no loading overlay or configuration screen is shown. */
        if (mc.getOverlay() != null
                || mc.screen instanceof ConfigurationScreen
                || mc.screen instanceof ConfigurationScreen.ConfigurationSectionScreen) {
            return;
        }
        // Set before the swap, so each change is attempted once.
        applied = wanted;
        PackRepository repository = mc.getResourcePackRepository();
        // choosePacks edits this copy, and the copy is then passed to setSelected.
        List<String> ids = new ArrayList<>(repository.getSelectedIds());
        choosePacks(ids, wanted);
        repository.setSelected(ids);
        mc.options.updateResourcePacks(repository);
        HorizonCompass.LOGGER.info("Style changed to {}", wanted);
    }

    /** The style the enabled packs currently reflect; CLASSIC before the packs are registered. */
    static CompassStyle current() {
        return applied == null ? CompassStyle.CLASSIC : applied;
    }

    /** Adds and removes our packs in the mutable selection list while keeping other mods' packs. */
    private static void choosePacks(final List<String> packs, final CompassStyle style) {
        // Both are removed first, so repeated calls never add duplicates and other packs keep
        // their order. The abyss pack is appended last, after obsidian when themed() also holds.
        packs.remove(OBSIDIAN_PACK);
        packs.remove(ABYSS_PACK);
        if (style.themed()) {
            packs.add(OBSIDIAN_PACK);
        }
        if (style == CompassStyle.ABYSS) {
            packs.add(ABYSS_PACK);
        }
    }

    /**
     * Reads {@link CompassConfig#STYLE}. If the config is not loaded yet, parses the style from
     * the config file instead, falling back to the default value.
     */
    private static CompassStyle readStyle() {
        try {
            // Throws IllegalStateException while the config is not loaded yet.
            return CompassConfig.STYLE.get();
        } catch (IllegalStateException notLoadedYet) {
            Path file = FMLPaths.CONFIGDIR.get().resolve("horizoncompass-client.toml");
            try {
                Matcher m = STYLE_LINE.matcher(Files.readString(file));
                if (m.find()) {
                    return CompassStyle.valueOf(m.group(1).toUpperCase(Locale.ROOT));
                }
            } catch (Exception ignored) {
                /* fall through to the default */
            }
            return CompassConfig.STYLE.getDefault();
        }
    }
}

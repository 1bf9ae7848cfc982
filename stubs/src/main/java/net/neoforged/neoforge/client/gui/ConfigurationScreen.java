// Stand-in for NeoForge's ConfigurationScreen (not the real one): a button per config of the mod, leading to a section screen where each value is a button that shows it and changes it.
package net.neoforged.neoforge.client.gui;

import java.util.Map;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.TranslatableEnum;

/**
 * This stub shows a button per config type, and a section screen of value buttons that change the
 * value at once, with no saving when the screen closes.
 */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getDisplayName() + " Configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    protected void init() {
        int y = 40;
        for (Map.Entry<ModConfig.Type, ModConfigSpec> config : mod.getConfigs().entrySet()) {
            addRenderableWidget(new Button(width / 2 - 100, y, 200, 20,
                    Component.literal(config.getKey() + " Settings"),
                    () -> minecraft.setScreen(new ConfigurationSectionScreen(this, config.getValue()))));
            y += 24;
        }
        addRenderableWidget(new Button(width / 2 - 100, height - 26, 200, 20, Component.literal("Done"),
                () -> minecraft.setScreen(parent)));
    }

    public static class ConfigurationSectionScreen extends Screen {
        private final Screen parent;
        private final ModConfigSpec spec;

        public ConfigurationSectionScreen(Screen parent, ModConfigSpec spec) {
            super(Component.literal("Settings"));
            this.parent = parent;
            this.spec = spec;
        }

        @Override
        protected void init() {
            int i = 0;
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                Button[] button = new Button[1];
                button[0] = addRenderableWidget(new Button(width / 2 - 155 + i % 2 * 160, 32 + i / 2 * 12, 150, 11,
                        label(value), () -> {
                            cycle(value);
                            button[0].setMessage(label(value));
                        }));
                // Only boolean and enum values can be changed here; NeoForge's screen also edits
                // numbers, strings and lists, which this stub shows on inactive buttons.
                button[0].active = value.get() instanceof Boolean || value.get() instanceof Enum<?>;
                i++;
            }
            addRenderableWidget(new Button(width / 2 - 100, height - 26, 200, 20, Component.literal("Done"),
                    () -> minecraft.setScreen(parent)));
        }

        private static Component label(ModConfigSpec.ConfigValue<?> value) {
            Object v = value.get();
            String shown = v instanceof TranslatableEnum e ? e.getTranslatedName().getString() : String.valueOf(v);
            return Component.literal(value.getPath() + ": " + shown);
        }

        /** A boolean flips, an enum moves to its next constant. */
        @SuppressWarnings("unchecked")
        private static <T> void cycle(ModConfigSpec.ConfigValue<T> value) {
            T v = value.get();
            if (v instanceof Boolean b) {
                value.set((T) Boolean.valueOf(!b));
            } else if (v instanceof Enum<?> e) {
                Object[] constants = e.getDeclaringClass().getEnumConstants();
                value.set((T) constants[(e.ordinal() + 1) % constants.length]);
            }
        }
    }
}

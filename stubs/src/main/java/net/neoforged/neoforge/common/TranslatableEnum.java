// Stand-in for NeoForge's TranslatableEnum (not the real one): an enum whose values the config screen shows by name.
package net.neoforged.neoforge.common;

import net.minecraft.network.chat.Component;

public interface TranslatableEnum {
    Component getTranslatedName();
}

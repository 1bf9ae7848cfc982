package fr.syvitra.horizoncompass;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.TranslatableEnum;

/** Client-side visual style of the compass bar; each maps to a {@link CompassTheme}. */
public enum CompassStyle implements TranslatableEnum {
  CLASSIC,
  OBSIDIAN,
  ABYSS;

  /** Whether the style is anything other than {@link #CLASSIC}. */
  public boolean themed() {
    return this != CLASSIC;
  }

  @Override
  public Component getTranslatedName() {
    // The key is built from the lower-cased constant name, so renaming a constant needs a matching
    // translation key.
    return Component.translatable("horizoncompass.configuration.style." + name().toLowerCase(Locale.ROOT));
  }
}

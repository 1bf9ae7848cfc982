// Stand-in for Minecraft's I18n (not the real one): translations from the language that the last resource reload loaded.
package net.minecraft.client.resources.language;

import java.util.Map;

public final class I18n {
    private static Map<String, String> language = Map.of();

    private I18n() {
    }

    public static void setLanguage(Map<String, String> translations) {
        language = Map.copyOf(translations);
    }

    public static String get(String key, Object... args) {
        String text = language.getOrDefault(key, key);
        // Bad formats throw, unlike Minecraft.
        return args.length == 0 ? text : String.format(text, args);
    }
}

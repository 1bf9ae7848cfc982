/*
 * Defines all of the mod's user options as one NeoForge config spec, built once in a static
 * initializer. The options are grouped into an "appearance" section and a "markers" section by
 * push/pop on one builder. Each public field is a typed value handle whose get() returns the
 * current setting, as the themes do with OPACITY. The static block assigns every handle before
 * SPEC is built, so SPEC holds all of them.
 */
package fr.syvitra.horizoncompass;

import net.neoforged.neoforge.common.ModConfigSpec;

/** User options. */
public final class CompassConfig {

    /**
     * Assigned last in the static block, after every option has been defined on the builder, so
     * the built spec contains them all.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.EnumValue<CompassStyle> STYLE;
    public static final ModConfigSpec.DoubleValue SCALE;
    public static final ModConfigSpec.BooleanValue ANIMATIONS;
    public static final ModConfigSpec.IntValue WIDTH;
    public static final ModConfigSpec.IntValue Y_OFFSET;
    public static final ModConfigSpec.IntValue FIELD_OF_VIEW;
    /**
     * Read on each draw: ArcaneFrame uses it as the interior alpha, and ClassicTheme scales its
     * band as 0.45 * value / 0.9, so the default 0.9 gives 0.45 and 1.0 gives 0.5.
     */
    public static final ModConfigSpec.DoubleValue OPACITY;
    public static final ModConfigSpec.BooleanValue SHOW_INTERCARDINALS;
    public static final ModConfigSpec.BooleanValue SHOW_DISTANCES;
    public static final ModConfigSpec.BooleanValue HIDE_WITH_DEBUG_SCREEN;

    public static final ModConfigSpec.BooleanValue SHOW_LAST_DEATH;
    public static final ModConfigSpec.BooleanValue SHOW_JOURNEYMAP;
    public static final ModConfigSpec.BooleanValue SHOW_WAYSTONES;
    public static final ModConfigSpec.BooleanValue SHOW_SHARESTONES;
    public static final ModConfigSpec.IntValue MAX_DISTANCE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Every define between this push and the matching pop is stored under "appearance"; a
        // missing pop would nest the "markers" section inside it.
        b.push("appearance");
        ENABLED = b.comment("Show the compass bar.").define("enabled", true);
        STYLE = b.comment(
                        "CLASSIC = original Minecraft look (no texture changed).",
                        "OBSIDIAN = obsidian & gold theme for the compass and the whole interface.",
                        "ABYSS = horns, thorns, bones, skulls and soul lights for the compass and the whole interface.")
                .defineEnum("style", CompassStyle.CLASSIC);
        SCALE = b.comment("Size of the whole compass (1 = normal, 2 = twice as big).")
                .defineInRange("scale", 1.0, 0.5, 3.0);
        ANIMATIONS = b.comment("Animated details: embers, light glints, pulsing gems, floating motes in menus.")
                .define("animations", true);
        WIDTH = b.comment("Width of the compass bar, in GUI pixels.").defineInRange("width", 260, 120, 600);
        Y_OFFSET = b.comment("Distance from the top of the screen, in GUI pixels.").defineInRange("yOffset", 4, 0, 200);
        // The allowed range is 60 to 360 degrees, and the default of 180 covers the half-circle in
        // front of the player.
        FIELD_OF_VIEW = b.comment("Angle covered by the bar, in degrees (180 = what is in front of you).")
                .defineInRange("fieldOfView", 180, 60, 360);
        OPACITY = b.comment("Opacity of the dark inside of the compass (the golden frame always stays opaque).")
                .defineInRange("opacity", 0.9, 0.0, 1.0);
        SHOW_INTERCARDINALS = b.comment("Show NE / NW / SE / SW.").define("showIntercardinals", true);
        SHOW_DISTANCES = b.comment("Show the distance under each marker.").define("showDistances", true);
        HIDE_WITH_DEBUG_SCREEN = b.comment("Hide the compass while the F3 debug screen is open.")
                .define("hideWithDebugScreen", true);
        b.pop();

        b.push("markers");
        SHOW_LAST_DEATH = b.comment("Show where you last died (same dimension only).").define("showLastDeath", true);
        SHOW_JOURNEYMAP = b.comment("Show JourneyMap waypoints (if JourneyMap is installed).").define("showJourneyMap", true);
        SHOW_WAYSTONES = b.comment("Show your discovered waystones (if Waystones is installed).").define("showWaystones", true);
        SHOW_SHARESTONES = b.comment("Also show sharestones (if Waystones is installed).").define("showSharestones", true);
        // The lower bound 0 is the "no limit" value rather than a zero-block radius, so code
        // reading this must treat 0 as a special case.
        MAX_DISTANCE = b.comment("Markers further than this (in blocks) are hidden. 0 = no limit. Does not apply to the death marker.")
                .defineInRange("maxDistance", 0, 0, 1_000_000);
        b.pop();

        SPEC = b.build();
    }

    /**
     * The private constructor blocks instances; the class only holds static option handles.
     */
    private CompassConfig() {
    }
}

/*
 * Runs a scripted client session that creates a flat creative world once a menu has settled, then
 * plays a fixed list of steps and takes screenshots along the way. onClientTick is the driver.
 * Before a world exists, it counts menu ticks and requests the world once. After that, it builds
 * STEPS on first use and runs one step each time the wait countdown reaches zero. Steps change
 * compass config, move the camera, open screens and queue work on the integrated server through
 * execute. Checks in setup, report and selectOwnMod can clear the shared ok flag, which the last
 * step logs as PASS or FAIL before stopping the client.
 */
package fr.syvitra.horizoncompass;

import fr.syvitra.horizoncompass.compat.JourneyMapCompat;
import fr.syvitra.horizoncompass.compat.WaystonesCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.ModListScreen;
import net.neoforged.neoforge.client.gui.widget.ModListWidget;

/**
 * Automated screenshot tour of the compass styles.
 *
 * <p>Run with the {@code -Dhorizoncompass.selftest=true} JVM property. Creates a flat test world,
 * sets a death location and test waypoints, switches through the styles and several screens,
 * takes a screenshot at each stage, then quits.
 *
 * <p>Screenshots are saved as {@code hc_selftest_*.png} and the results are logged.
 * {@link #ok} turns false if an expected marker or entry is missing.
 */
final class SelfTest {
    /**
     * Set when world creation starts, so createTestWorld runs at most once even if a menu shows
     * again while the world loads.
     */
    private static boolean worldRequested;
    /**
     * Counts only ticks where a screen is open and no overlay is shown; because of
     * short-circuiting it is not bumped otherwise, and creation starts on the 41st such tick.
     */
    private static int menuTicks;
    /**
     * Captured in setup; every test position is an offset from it, so any step using it must run
     * after the setup step.
     */
    private static BlockPos origin;
    /**
     * Only ever combined with &=, so once a check fails it stays false until the finish step
     * reports it.
     */
    private static boolean ok = true;

    private SelfTest() {}

    static boolean isEnabled() {
        // Boolean.getBoolean is true only when the system property equals "true" ignoring case; an
        // absent property gives false.
        return Boolean.getBoolean("horizoncompass.selftest");
    }

    /** One action of the test run; {@code delay} is the number of ticks to wait after it runs. */
    private record Step(String name, int delay, Consumer<Minecraft> action) {}

    /**
     * Empty until buildSteps fills it; onClientTick treats an empty list as not yet built.
     */
    private static final List<Step> STEPS = new ArrayList<>();
    /**
     * Index of the next step to run; once it reaches STEPS.size() the tour does nothing more.
     */
    private static int stepIndex;
    /** Counts down between steps so world loading, screens and GUI overlays can settle. */
    private static int wait = 40;

    /**
     * Steps run in the order they are added, so the call order in buildSteps is the tour order.
     */
    private static void step(String name, int delay, Consumer<Minecraft> action) {
        STEPS.add(new Step(name, delay, action));
    }

    /**
     * For example, shot("c1_classic") writes hc_selftest_c1_classic.png and waits 4 ticks before
     * the next step.
     */
    private static void shot(String name) {
        step("screenshot " + name, 4, mc -> screenshot(mc, "hc_selftest_" + name + ".png"));
    }

    private static void style(CompassStyle style) {
        // Only the config value changes here; StyleManager.tick swaps the packs when no overlay or
        // configuration screen is shown, and the 30-tick delay lets that happen before the next
        // screenshot.
        step("style " + style, 30, mc -> CompassConfig.STYLE.set(style));
    }

    /** Builds the whole tour once the test world is loaded, then lets the ticks play it out. */
    private static void buildSteps() {
        step("setup", 50, mc -> setup(mc, mc.player));
        style(CompassStyle.CLASSIC);
        // Same horizontal offset as the "Mine de fer" waypoint in setup; lookAt ignores Y, so the
        // waypoint's -30 height does not matter.
        step("look at waypoint", 25, mc -> lookAt(mc.player, origin.offset(25, 0, -120)));
        // Runs after the setup, style and look delays (50 + 30 + 25 ticks), which gives the marker
        // sources time to pick up what setup added.
        step("report", 1, mc -> report());
        shot("c1_classic");
        step("scale 1.6", 10, mc -> CompassConfig.SCALE.set(1.6));
        shot("c2_scale");
        // Restores the scale so later screenshots are comparable with the first one.
        step("scale 1", 5, mc -> CompassConfig.SCALE.set(1.0));
        style(CompassStyle.OBSIDIAN);
        shot("o1_compass");
        step("creative inventory", 20, SelfTest::openCreative);
        shot("o2_creative");
        step("close", 5, mc -> mc.setScreen(null));
        style(CompassStyle.ABYSS);
        shot("a1_compass");
        // Faces the death location that setup records at this same offset.
        step("look at death", 25, mc -> lookAt(mc.player, origin.offset(40, 0, -55)));
        shot("a2_death");
        step("boss bar", 30, mc -> {
            // Setting both current and previous yaw stops the view from interpolating away from
            // the old heading.
            mc.player.setYRot(160f);
            mc.player.yRotO = 160f;
            showBossBar(mc, mc.player);
        });
        shot("a3_bossbar");
        step("creative inventory", 20, SelfTest::openCreative);
        shot("a4_creative");
        step("close", 5, mc -> mc.setScreen(null));
        // The inventory screen was closed just before, so the HUD screenshot shows no screen.
        step("survival", 30, mc -> prepareSurvival(mc, mc.player));
        shot("a5_hud");
        step("inventory", 5, mc -> mc.setScreen(new InventoryScreen(mc.player)));
        // Runs after a 5-tick delay so the inventory screen exists; hoverFirstHotbarSlot does
        // nothing for any other screen.
        step("hover", 15, SelfTest::hoverFirstHotbarSlot);
        shot("a6_inventory");
        step("pause", 3, mc -> mc.setScreen(new PauseScreen(true)));
        step("focus", 15, mc -> focusFirstButton(mc.screen));
        shot("a7_pause");
        // The options screen gets a fresh pause screen as its parent instead of the one currently
        // shown.
        step("options", 15, mc -> mc.setScreen(new OptionsScreen(new PauseScreen(true), mc.options)));
        shot("a7b_options");
        // Uses the options screen from the previous step as its parent.
        step("sound", 3, mc -> mc.setScreen(new SoundOptionsScreen(mc.screen, mc.options)));
        step("focus", 15, mc -> focusFirstButton(mc.screen));
        shot("a7c_sound");
        step("mod list", 3, mc -> mc.setScreen(new ModListScreen(null)));
        step("select", 15, mc -> selectOwnMod(mc.screen));
        shot("a8_modlist");
        step("close", 10, mc -> mc.setScreen(null));
        // The last step; its delay of 0 does not matter because the client stops right after
        // logging.
        step("finish", 0, mc -> {
            log((ok ? "PASS" : "FAIL") + " - self test finished");
            mc.stop();
        });
    }

    static void onClientTick(final ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            // All four conditions must hold: no request made yet, no loading overlay, some screen
            // shown, and more than 40 counted ticks.
            if (!worldRequested && mc.getOverlay() == null && mc.screen != null && ++menuTicks > 40) {
                worldRequested = true;
                log("menu reached (" + mc.screen.getClass().getSimpleName() + ")");
                createTestWorld(mc);
            }
            return;
        }

        // Built on the first tick that has both a player and a level.
        if (STEPS.isEmpty()) buildSteps();

        /* Pause while a loading overlay is shown, and stop after the last step. */
        if (mc.getOverlay() != null || stepIndex >= STEPS.size()) return;

        // With a delay of d, the next step runs on the (d+1)th eligible tick. For example, a delay
        // of 4 counts 4, 3, 2, 1 and then runs on the fifth tick. The initial 40 delays the first
        // step in the same way.
        if (wait > 0) {
            wait--;
            return;
        }

        // The index advances before the action runs, so a step that throws is not retried on later
        // ticks.
        Step s = STEPS.get(stepIndex++);
        log("step " + s.name());
        s.action().accept(mc);
        wait = s.delay();
    }

    /** Mirrors the creative menu button: build the screen with the player's enabled features. */
    private static void openCreative(Minecraft mc) {
        mc.setScreen(new CreativeModeInventoryScreen(mc.player, mc.player.connection.enabledFeatures(), false));
    }

    // ---------------------------------------------------------------------- world

    /** Switches to survival with some items and armor for the HUD and inventory screenshots. */
    private static void prepareSurvival(Minecraft mc, LocalPlayer player) {
        // Without an integrated server nothing is given; only the hotbar selection below still
        // changes.
        MinecraftServer server = mc.getSingleplayerServer();
        if (server == null) return;
        // Inventory and game mode changes run on the server thread; the client sees them through
        // normal syncing.
        server.execute(() -> {
            ServerPlayer sp = server.getPlayerList().getPlayer(player.getUUID());
            if (sp == null) return;
            /* Remove the boss bar shown in an earlier step. */
            server.getCustomBossEvents().getEvents().forEach(CustomBossEvent::removeAllPlayers);
            sp.setGameMode(GameType.SURVIVAL);
            sp.getInventory().add(new ItemStack(Items.DIAMOND_SWORD));
            sp.getInventory().add(new ItemStack(Items.IRON_PICKAXE));
            sp.getInventory().add(new ItemStack(Items.TORCH, 48));
            sp.getInventory().add(new ItemStack(Items.BREAD, 12));
            sp.getInventory().add(new ItemStack(Items.OAK_LOG, 32));
            sp.getInventory().add(new ItemStack(Items.COMPASS));
            sp.getInventory().add(new ItemStack(Items.ENDER_PEARL, 8));
            sp.getInventory().add(new ItemStack(Items.REDSTONE, 40));
            sp.getInventory().add(new ItemStack(Items.AMETHYST_SHARD, 17));
            sp.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
            sp.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
            sp.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
            log("survival + items ready");
        });
        // Set directly on the client player right away, not on the server thread; index 2 is the
        // third hotbar slot.
        player.getInventory().selected = 2;
    }

    /**
     * Moves the (synthetic) cursor over the first hotbar slot by setting the mouse handler's
     * position fields through reflection.
     */
    private static void hoverFirstHotbarSlot(Minecraft mc) {
        if (!(mc.screen instanceof InventoryScreen screen)) return;
        double scale = mc.getWindow().getGuiScale();
        try {
            // The field names must match the runtime names of MouseHandler; on failure the problem
            // is only logged and ok is not cleared.
            Field x = MouseHandler.class.getDeclaredField("xpos");
            Field y = MouseHandler.class.getDeclaredField("ypos");
            x.setAccessible(true);
            y.setAccessible(true);
            // GUI coordinates are multiplied by the GUI scale to get window pixels; with guiLeft
            // 100 and scale 2, x becomes (100 + 16) * 2 = 232.
            x.setDouble(mc.mouseHandler, (screen.getGuiLeft() + 16) * scale);
            y.setDouble(mc.mouseHandler, (screen.getGuiTop() + 150) * scale);
        } catch (ReflectiveOperationException e) {
            log("could not move cursor: " + e);
        }
    }

    /** Picks our own entry in the mod list, selecting it in both the screen and the list. */
    private static void selectOwnMod(Screen screen) {
        // Any other screen is ignored without failing the test.
        if (!(screen instanceof ModListScreen modList)) return;
        for (GuiEventListener child : modList.children()) {
            if (!(child instanceof ModListWidget list)) continue;
            for (ModListWidget.ModEntry entry : list.children()) {
                // Both the screen and the list widget are given the entry, and the search stops at
                // the first match.
                if ("horizoncompass".equals(entry.getInfo().getModId())) {
                    modList.setSelected(entry);
                    list.setSelected(entry);
                    log("mod list: entry selected");
                    return;
                }
            }
        }
        // Reached only when no list widget held the mod, which fails the run.
        log("mod list: entry NOT found");
        ok = false;
    }

    /** Focuses the first active widget so the focus highlight shows in the menu screenshots. */
    private static void focusFirstButton(Screen screen) {
        if (screen == null) return;
        for (GuiEventListener child : screen.children()) {
            // Children are checked in order, and non-widget listeners and inactive widgets are
            // skipped; if none match, focus is left unchanged.
            if (child instanceof AbstractWidget widget && widget.active) {
                screen.setFocused(widget);
                return;
            }
        }
    }

    private static void createTestWorld(Minecraft mc) {
        // The timestamp gives each run its own save name, so repeated runs do not collide.
        String name = "hc_selftest_" + System.currentTimeMillis();
        log("creating world " + name);
        // The settings are creative, not hardcore, peaceful, cheats allowed, with default game
        // rules and data configuration.
        LevelSettings settings = new LevelSettings(
                name, GameType.CREATIVE, false, Difficulty.PEACEFUL, true, new GameRules(), WorldDataConfiguration.DEFAULT);
        // The options are a fixed seed, no structures and no bonus chest.
        WorldOptions options = new WorldOptions(12345L, false, false);
        // The dimensions come from the FLAT preset in the registry, which throws if it is absent;
        // the title screen is passed as the screen for createFreshLevel.
        mc.createWorldOpenFlows().createFreshLevel(
                name,
                settings,
                options,
                registries -> registries.registryOrThrow(Registries.WORLD_PRESET)
                        .getHolderOrThrow(WorldPresets.FLAT)
                        .value()
                        .createWorldDimensions(),
                new TitleScreen());
    }

    private static void setup(Minecraft mc, LocalPlayer player) {
        // Clears any leftover screen so the first screenshots show the bare HUD.
        if (mc.screen != null) mc.setScreen(null);
        origin = player.blockPosition();
        ResourceKey<Level> dimension = player.level().dimension();
        log("in world at " + origin.toShortString());

        // The offset (40, 0, -55) is the position the "look at death" step later faces and report
        // expects as the single death marker.
        player.setLastDeathLocation(Optional.of(GlobalPos.of(dimension, origin.offset(40, 0, -55))));

        if (MarkerSources.isJourneyMapLoaded()) {
            // The non-short-circuit & makes all three calls run even if one fails; added is true
            // only if all three succeed.
            boolean added = JourneyMapCompat.addTestWaypoint("Camp", origin.offset(-70, 0, -60), 0x4FC3F7, dimension)
                    & JourneyMapCompat.addTestWaypoint("Mine de fer", origin.offset(25, -30, -120), 0xFFB74D, dimension)
                    & JourneyMapCompat.addTestWaypoint("Village", origin.offset(1400, 0, -900), 0x81C784, dimension);
            log("JourneyMap ready=" + JourneyMapCompat.isReady() + " waypoints added=" + added);
            ok &= added;
        } else {
            log("JourneyMap not installed");
        }

        MinecraftServer server = mc.getSingleplayerServer();
        if (server != null) {
            server.execute(() -> {
                // Fixes time at 6000 with the daylight cycle off, and sets clear weather (6000
                // clear ticks, not raining, not thundering), so screenshots look the same each
                // run.
                server.overworld().setDayTime(6000);
                server.getGameRules()
                        .getRule(GameRules.RULE_DAYLIGHT)
                        .set(false, server);
                server.overworld().setWeatherParameters(6000, 0, false, false);

                ServerPlayer serverPlayer = server.getPlayerList().getPlayer(player.getUUID());
                // The waystone is placed only when the server-side player is found and Waystones
                // is loaded; otherwise ok is left untouched.
                if (serverPlayer != null && MarkerSources.isWaystonesLoaded()) {
                    boolean placed = WaystonesCompat.placeTestWaystone(serverPlayer, origin.offset(-15, 0, -30));
                    log("Waystone placed=" + placed);
                    ok &= placed;
                }
            });
        }

        /* Ask the marker sources to pick up the new markers. */
        MarkerSources.refreshSoon();
    }

    /** Shows a custom boss bar to the player. */
    private static void showBossBar(Minecraft mc, LocalPlayer player) {
        MinecraftServer server = mc.getSingleplayerServer();
        // Without an integrated server no boss bar is shown and nothing is logged.
        if (server == null) return;
        server.execute(() -> {
            ServerPlayer serverPlayer = server.getPlayerList().getPlayer(player.getUUID());
            if (serverPlayer == null) return;
            CustomBossEvent boss = server.getCustomBossEvents()
                    .create(ResourceLocation.fromNamespaceAndPath("horizoncompass", "selftest"),
                            Component.literal("Gardien des profondeurs"));
            boss.addPlayer(serverPlayer);
            log("boss bar shown");
        });
    }

    // ---------------------------------------------------------------------- checks

    /** Looks the player toward a world position, like turning the head. */
    private static void lookAt(LocalPlayer player, BlockPos target) {
        // Adding 0.5 aims at the block center.
        double dx = target.getX() + 0.5 - player.getX();
        double dz = target.getZ() + 0.5 - player.getZ();
        // atan2(dz, dx) measures from the +X axis, and subtracting 90 turns it into yaw where 0
        // faces +Z. For a target due north (dx 0, dz -10), -90 - 90 gives -180, which faces -Z.
        float yaw = Mth.wrapDegrees((float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90f);
        player.setYRot(yaw);
        player.yRotO = yaw;
        // A pitch of 5 tilts the view slightly down, and setting xRotO again avoids interpolation.
        player.setXRot(5f);
        player.xRotO = 5f;
    }

    private static void report() {
        // merge adds 1 per marker, so each key holds the count for that kind and absent kinds read
        // as 0 below.
        Map<CompassMarker.Kind, Integer> counts = new EnumMap<>(CompassMarker.Kind.class);
        for (CompassMarker m : MarkerSources.markers()) {
            counts.merge(m.kind(), 1, Integer::sum);
            // Coordinates are truncated toward zero by the int casts.
            log("marker " + m.kind() + " '" + m.name().getString() + "' at "
                    + (int) m.x() + "," + (int) m.y() + "," + (int) m.z());
        }
        log("marker counts " + counts);

        // Exactly one death marker is required, plus exactly three waypoints when JourneyMap is
        // loaded and exactly one waystone when Waystones is loaded.
        ok &= counts.getOrDefault(CompassMarker.Kind.DEATH, 0) == 1;
        if (MarkerSources.isJourneyMapLoaded()) {
            ok &= counts.getOrDefault(CompassMarker.Kind.WAYPOINT, 0) == 3;
        }
        if (MarkerSources.isWaystonesLoaded()) {
            log("Waystones known on client=" + WaystonesCompat.knownCount());
            ok &= counts.getOrDefault(CompassMarker.Kind.WAYSTONE, 0) == 1;
        }
    }

    // ---------------------------------------------------------------------- output

    private static void screenshot(Minecraft mc, String name) {
        // The file is written relative to the game directory, and the result message is passed to
        // the callback and logged.
        Screenshot.grab(mc.gameDirectory, name, mc.getMainRenderTarget(),
                message -> log("screenshot: " + message.getString()));
    }

    private static void log(String message) {
        // The fixed prefix makes the test's lines easy to filter from the game log.
        HorizonCompass.LOGGER.info("HCSelfTest: {}", message);
    }
}

// Stand-in for Minecraft's client (not the real one): the state the mod reads, and the tick and frame of the headless host.
package net.minecraft.client;

import com.google.gson.Gson;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Gui gui = new Gui(this);
    public final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();
    public LocalPlayer player;
    public Level level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private final Window window = new Window(854, 480, 2);
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final PackRepository resourcePackRepository = new PackRepository();
    private ResourceManager resourceManager = new ResourceManager(List.of());
    private MinecraftServer singleplayerServer;
    private volatile boolean running = true;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    /** Resources load at once here, so no loading overlay is ever shown. */
    public Overlay getOverlay() {
        return null;
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows(this);
    }

    /** Opens a screen; with none and no world, the title screen. */
    public void setScreen(Screen screen) {
        if (screen == null && level == null) {
            screen = new TitleScreen();
        }
        // Unlike Minecraft, the old screen gets no removed() call and no NeoForge screen event is
        // posted.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void stop() {
        running = false;
    }

    /** Loads the selected packs: the language from every namespace's lang/en_us.json, then every reload listener. */
    public void reloadResourcePacks() {
        // Loading is synchronous here and reads only en_us language files, while Minecraft reloads
        // packs asynchronously behind its loading overlay and returns a future.
        resourceManager = new ResourceManager(resourcePackRepository.getSelectedPacks());
        Map<String, String> language = new HashMap<>();
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        ModList.get().getMods().stream().map(ModContainer::getModId).forEach(namespaces::add);
        for (String namespace : namespaces) {
            for (Resource resource : resourceManager.getResourceStack(
                    ResourceLocation.fromNamespaceAndPath(namespace, "lang/en_us.json"))) {
                try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                    Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
                    entries.forEach((k, v) -> language.put((String) k, (String) v));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + resource.url(), e);
                }
            }
        }
        I18n.setLanguage(language);
        reloadListeners.forEach(listener -> listener.onResourceManagerReload(resourceManager));
    }

    /** Enters the world that the integrated server runs, as its player. */
    public void joinSingleplayer(MinecraftServer server, LocalPlayer player, GameType gameType) {
        singleplayerServer = server;
        level = player.level();
        this.player = player;
        gameMode = new MultiPlayerGameMode(gameType);
        setScreen(null);
    }

    /** Leaves the world for the title screen. */
    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        singleplayerServer = null;
        level = null;
        player = null;
        gameMode = null;
        gui.bossBars.clear();
        setScreen(null);
    }

    public void tick() {
        if (player != null) {
            player.setOldPosAndRot();
        }
        gui.tick();
        // The integrated server ticks on the client's thread here, while Minecraft runs it on its
        // own server thread.
        if (singleplayerServer != null) {
            singleplayerServer.tick();
        }
        // Only ClientTickEvent.Post is posted, while NeoForge also posts a Pre event at the start
        // of each tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws the frame: the HUD layers while in a world, then the screen. */
    public void renderFrame() {
        Graphics2D graphics = mainRenderTarget.image.createGraphics();
        // A flat color stands in for the world, which is never rendered here.
        graphics.setColor(new java.awt.Color(level != null ? 0xFF7BA4FF : 0xFF202020, true));
        graphics.fillRect(0, 0, window.getWidth(), window.getHeight());
        GuiGraphics g = new GuiGraphics(this, graphics);
        if (player != null && level != null) {
            gui.render(g, DeltaTracker.ONE);
        }
        if (screen != null) {
            double scale = window.getGuiScale();
            screen.render(g, (int) (mouseHandler.xpos() / scale), (int) (mouseHandler.ypos() / scale), 1f);
        }
        graphics.dispose();
    }

    /** Shows the title screen, then ticks and draws 20 times a second until stopped. */
    public void run() throws InterruptedException {
        setScreen(new TitleScreen());
        // Each tick is paired with one frame, while Minecraft ticks at a fixed 20 per second but
        // renders frames as often as its frame limit allows.
        while (running) {
            long start = System.nanoTime();
            tick();
            renderFrame();
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
        if (level != null) {
            disconnect();
        }
    }
}

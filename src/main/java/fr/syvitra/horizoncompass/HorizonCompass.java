/*
 * Wires the client-only mod into NeoForge: the constructor registers the client config and its
 * screen, then hooks lifecycle handlers on the mod bus and per-frame and per-tick handlers on the
 * game bus. Each client tick drains the toggle key and then advances the marker sources and the
 * style manager. Boss bar events feed the compass layer's anchor during the same frame, before
 * that layer draws and resets it. Logging out clears the collected markers, and Waystones support
 * is set up and cleared only when that mod is loaded.
 */
package fr.syvitra.horizoncompass;

import com.mojang.blaze3d.platform.InputConstants;

import fr.syvitra.horizoncompass.compat.WaystonesCompat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client-only mod entry point: registers the config, the compass hud layer, the toggle key and the event listeners. */
@Mod(value = HorizonCompass.MODID, dist = Dist.CLIENT)
public final class HorizonCompass {

  public static final String MODID = "horizoncompass";
  public static final Logger LOGGER = LoggerFactory.getLogger("HorizonCompass");

  /** Bindable hide/show toggle; click consumed in the client tick. */
  public static final KeyMapping TOGGLE_KEY = new KeyMapping(
      "key.horizoncompass.toggle", InputConstants.UNKNOWN.getValue(), "key.categories.horizoncompass");

  /**
   * NeoForge supplies the mod bus for setup and registration events; game events such as ticks,
   * overlays and logout go on NeoForge.EVENT_BUS instead.
   */
  public HorizonCompass(IEventBus modBus, ModContainer container) {
    container.registerConfig(ModConfig.Type.CLIENT, CompassConfig.SPEC);
    container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

    modBus.addListener(HorizonCompass::onClientSetup);
    modBus.addListener(HorizonCompass::onRegisterLayers);
    modBus.addListener(HorizonCompass::onRegisterKeys);
    modBus.addListener(ScreenEffects::onRegisterReloadListeners);
    modBus.addListener(StyleManager::onAddPackFinders);

    NeoForge.EVENT_BUS.addListener(HorizonCompass::onClientTick);
    NeoForge.EVENT_BUS.addListener(HorizonCompass::onBossBar);
    NeoForge.EVENT_BUS.addListener(HorizonCompass::onLogout);
    NeoForge.EVENT_BUS.addListener(ScreenEffects::onBackgroundRendered);
    NeoForge.EVENT_BUS.addListener(ScreenEffects::onContainerBackground);
    NeoForge.EVENT_BUS.addListener(ScreenEffects::onContainerForeground);
    NeoForge.EVENT_BUS.addListener(ScreenEffects::onTooltipColor);

    // The self-test tick listener exists only when it is enabled, so normal play never runs it.
    if (SelfTest.isEnabled()) {
      NeoForge.EVENT_BUS.addListener(SelfTest::onClientTick);
    }
  }

  private static void onClientSetup(FMLClientSetupEvent event) {
    // Waystones support is optional
    if (ModList.get().isLoaded("waystones")) {
      // enqueueWork defers the Waystones setup to the main thread instead of running it inside the
      // parallel setup phase.
      event.enqueueWork(WaystonesCompat::init);
    }
  }

  /**
   * Placing the compass above BOSS_OVERLAY makes the boss bar events fire earlier in the same
   * frame, which CompassHud.render relies on when it reads and resets the reported edge.
   */
  private static void onRegisterLayers(RegisterGuiLayersEvent event) {
    // the compass draws right above the boss bars
    event.registerAbove(VanillaGuiLayers.BOSS_OVERLAY, CompassHud.ID, new CompassHud());
    event.registerAbove(VanillaGuiLayers.HOTBAR, AbyssOrnaments.HOTBAR_LAYER, AbyssOrnaments.HOTBAR);
  }

  private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
    event.register(TOGGLE_KEY);
  }

  /** Keybind consumption plus the markers' and style's per-tick work. */
  private static void onClientTick(ClientTickEvent.Post event) {
    Minecraft mc = Minecraft.getInstance();
    // The loop drains every click buffered since the last tick, so two quick presses toggle twice
    // and leave the visibility unchanged.
    while (TOGGLE_KEY.consumeClick()) {
      CompassHud.toggleHidden();
      // The toggle still applies with no player, such as before joining a world; only the action
      // bar message needs one.
      if (mc.player != null) {
        mc.player.displayClientMessage(
            Component.translatable(
                CompassHud.isHiddenByKey() ? "message.horizoncompass.hidden" : "message.horizoncompass.shown"),
            true); // action bar
      }
    }
    MarkerSources.tick(mc);
    StyleManager.tick(mc);
  }

  /** Reports each drawn boss bar so the compass slides beneath them. */
  private static void onBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
    // reportBossBar keeps only the lowest edge reported, so several bars leave the compass under
    // the bottom one.
    CompassHud.reportBossBar(event.getY());
  }

  /** Drops the session's markers on logout so they don't leak into the next world. */
  private static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
    MarkerSources.clear();
    // This uses the same loaded check as client setup, so WaystonesCompat is only touched when
    // Waystones is present.
    if (ModList.get().isLoaded("waystones")) {
      WaystonesCompat.clear();
    }
  }
}

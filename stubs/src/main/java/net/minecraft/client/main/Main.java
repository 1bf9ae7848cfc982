// Stand-in for Minecraft's client main with NeoForge's mod loader and JourneyMap's plugin loading (not the real ones): loads the mods on the classpath into a headless client, then runs it.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.client.api.impl.ClientAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * This stub finds mods through their META-INF/neoforge.mods.toml files, builds each client-side
 * entry class, posts the registration and setup events to every mod bus in a fixed order, then
 * starts JourneyMap plugins; NeoForge's loader does this through its own mod discovery and loading
 * stages.
 */
public final class Main {
    private Main() {
    }

    /** Runs the client with the game directory given first, "run" by default. */
    public static void main(String[] args) throws Exception {
        // Minecraft's own main reads the game directory from the --gameDir option, while this stub
        // takes the first argument.
        load(new File(args.length > 0 ? args[0] : "run")).run();
    }

    /** Loading steps 1 to 8: the client, the mods, their packs, configs, registrations, resources, setup and plugins. */
    public static Minecraft load(File gameDirectory) throws Exception {
        Minecraft mc = new Minecraft(gameDirectory);
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Config toml;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                toml = new TomlParser().parse(reader);
            }
            List<Class<?>> found = classesBeside(url, loader);
            classes.addAll(found);
            for (Config info : toml.<List<Config>>get("mods")) {
                ModContainer mod = new ModContainer(info.get("modId"), info.get("displayName"), BusBuilder.builder().build());
                ModList.get().getMods().add(mod);
                for (Class<?> type : found) {
                    Mod entry = type.getAnnotation(Mod.class);
                    if (entry != null && entry.value().equals(mod.getModId())
                            && (entry.dist().length == 0 || Arrays.asList(entry.dist()).contains(Dist.CLIENT))) {
                        construct(type, mod);
                    }
                }
            }
        }

        PackRepository packs = mc.getResourcePackRepository();
        packs.addPack(new Pack("mod_resources", Component.literal("Mod Resources"), "", true));
        postToMods(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, packs));

        for (ModContainer mod : ModList.get().getMods()) {
            // Every config type, server ones too, is loaded here from the shared config folder; in
            // NeoForge, server configs belong to a world instead.
            mod.getConfigs().forEach((type, spec) -> spec.load(FMLPaths.CONFIGDIR.get()
                    .resolve(mod.getModId() + "-" + type.name().toLowerCase() + ".toml")));
        }

        postToMods(new RegisterKeyMappingsEvent(mc.options.keyMappings));
        postToMods(new RegisterGuiLayersEvent(mc.gui.layerIds, mc.gui.layers));
        postToMods(new RegisterClientReloadListenersEvent(mc.reloadListeners));

        packs.setSelected(mc.options.resourcePacks);
        mc.reloadResourcePacks();

        List<Runnable> work = new ArrayList<>();
        postToMods(new FMLClientSetupEvent(work));
        work.forEach(Runnable::run);

        if (ModList.get().isLoaded("journeymap")) {
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(JourneyMapPlugin.class) && IClientPlugin.class.isAssignableFrom(type)) {
                    ((IClientPlugin) type.getConstructor().newInstance()).initialize(ClientAPI.INSTANCE);
                }
            }
        }
        return mc;
    }

    private static void postToMods(Event event) {
        ModList.get().getMods().forEach(mod -> mod.getEventBus().post(event));
    }

    /** Constructs a mod's entry class, handing each constructor parameter its bus, container or side. */
    private static void construct(Class<?> type, ModContainer mod) throws ReflectiveOperationException {
        // This stub takes the first public constructor and passes Dist.CLIENT for any parameter
        // that is neither IEventBus nor ModContainer, while NeoForge matches each parameter by its
        // type.
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? mod.getEventBus() : p == ModContainer.class ? mod : Dist.CLIENT)
                .toArray();
        constructor.newInstance(args);
    }

    /** The classes of the jar or folder that holds the mods.toml. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader loader) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            ((JarURLConnection) toml.openConnection()).getJarFile().stream()
                    .map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(names::add);
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                        .filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith("module-info.class")) {
                classes.add(Class.forName(name.replace('/', '.').replace(".class", ""), false, loader));
            }
        }
        return classes;
    }
}

// Stand-in for FML's mod loading (not the real loader): builds the mod, registers its subscribers, fires the mod-bus events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Function;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.KeyMapping;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** The partner stand-in mods, built before the mod (without a subscriber scan) when present. */
    private static final List<String> PARTNERS = List.of("net.threetag.palladium.Palladium",
            "dev.kosmx.playerAnim.PlayerAnimatorMod", "top.theillusivec4.curios.Curios", "net.timeclock.TimeClock");

    /** One loaded mod: its id, instance and mod bus. */
    public record LoadedMod(String modId, Object instance, IEventBus bus) {}

    private static final List<LoadedMod> MODS = new ArrayList<>();
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    /** Filled by RegisterKeyMappingsEvent, in registration order. */
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    /** Filled by RegisterClientReloadListenersEvent; the game runs them over the client resources. */
    public static final List<PreparableReloadListener> CLIENT_RELOAD_LISTENERS = new ArrayList<>();

    private ModLoader() {}

    /** Builds the partners and the mod, then fires every mod-bus event. Once per process: later calls do nothing. */
    public static void loadMod(Class<?> modClass) {
        if (!MODS.isEmpty()) return;
        for (String name : PARTNERS) {
            try {
                constructMod(Class.forName(name), false);
            } catch (ClassNotFoundException absent) {
                // that partner has no stand-in in this build
            }
        }
        constructMod(modClass, true);
        fireModBusEvents();
    }

    /** Builds one @Mod class with its own mod bus; scan: also register its package's @Mod.EventBusSubscriber classes. */
    public static LoadedMod constructMod(Class<?> modClass, boolean scan) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " has no @Mod");
        IEventBus bus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
        Object instance;
        try {
            instance = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("Cannot build " + modClass.getName(), cause);
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
        LoadedMod loaded = new LoadedMod(mod.value(), instance, bus);
        MODS.add(loaded);
        if (!scan) return loaded;
        for (Class<?> c : findClasses(modClass)) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(loaded.modId())) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
            SUBSCRIBERS.add(c);
        }
        return loaded;
    }

    /**
     * In the game's order: registries, common setup, client setup, keys, renderers, HUD, dimension effects,
     * reload listeners, attributes. Each event goes to every mod's bus, partners first.
     */
    public static void fireModBusEvents() {
        fireRegistries();
        post(m -> new FMLCommonSetupEvent());
        post(m -> new FMLClientSetupEvent());
        post(m -> new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        post(m -> new EntityRenderersEvent.RegisterRenderers());
        post(m -> new RegisterGuiOverlaysEvent(m.modId(), GuiOverlayManager.ORDER));
        post(m -> new RegisterDimensionSpecialEffectsEvent());
        post(m -> new RegisterClientReloadListenersEvent(CLIENT_RELOAD_LISTENERS));
        post(m -> new EntityAttributeCreationEvent());
    }

    /** One RegisterEvent per registry, so every DeferredRegister on a mod bus fills its entries. */
    public static void fireRegistries() {
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) post(m -> new RegisterEvent(registry));
    }

    private static void post(Function<LoadedMod, Event> event) {
        for (LoadedMod m : MODS) m.bus().post(event.apply(m));
    }

    /** World start: the server data reload listeners, for the game to run over data/. */
    public static List<PreparableReloadListener> fireAddReloadListeners() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        return event.getListeners();
    }

    public static void fireRegisterCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void fireRegisterClientCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    /** The @Mod.EventBusSubscriber classes registered, by name. */
    public static List<Class<?>> subscribers() { return List.copyOf(SUBSCRIBERS); }

    /** Every class under the mod class's package, from class directories or jars, sorted by name. */
    static List<Class<?>> findClasses(Class<?> modClass) {
        String path = modClass.getPackageName().replace('.', '/');
        ClassLoader loader = modClass.getClassLoader();
        SortedSet<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(path))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                                .filter(n -> n.endsWith(".class"))
                                .forEach(n -> names.add(path + "/" + n));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(e -> e.getName())
                                .filter(n -> n.startsWith(path + "/") && n.endsWith(".class"))
                                .forEach(names::add);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan " + path, e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith("module-info.class") || n.endsWith("package-info.class")) continue;
            String cn = n.substring(0, n.length() - ".class".length()).replace('/', '.');
            try {
                out.add(Class.forName(cn, false, loader));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Cannot load " + cn, e);
            }
        }
        return out;
    }
}

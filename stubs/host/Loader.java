// Stand-in for the host's mod loader: it loads this mod once in a run, as Forge would.
package host;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class Loader {
    public static final RegisterColorHandlersEvent.Item COLOURS = new RegisterColorHandlersEvent.Item();
    public static final List<BuildCreativeModeTabContentsEvent> TABS = new ArrayList<>();

    /** The host is a client with its own server: subscribers for the client are included. */
    public static synchronized void load() throws Exception {
        if (FMLJavaModLoadingContext.current != null) {
            return;
        }
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        Path root = Path.of(Loader.class.getResource("/META-INF/mods.toml").toURI()).resolve("../..").normalize();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
                classes.add(Class.forName(name, false, Loader.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(COLOURS);
        // Each tab is generated with a potion variant of f_42736_ for every registered potion.
        List<Potion> potions = new ArrayList<>(List.of(Potions.f_43602_));
        potions.addAll(ForgeRegistries.POTIONS.values());
        // Only these two tabs get the event here; Forge posts it for every creative tab.
        for (Object tab : List.of(CreativeModeTabs.f_256839_, new Object())) {
            List<ItemStack> generated = new ArrayList<>();
            for (Potion potion : potions) {
                ItemStack stack = new ItemStack(Items.f_42736_);
                stack.potion = potion;
                generated.add(stack);
            }
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab, generated);
            TABS.add(event);
            modBus.post(event);
        }
    }
}

// Stand-in for the host's mod loader, not Forge's code: it loads this mod as Forge would, once in a run.
package host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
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
    private static boolean loaded;

    /**
     * Scans the classes beside META-INF/mods.toml, constructs the @Mod class, subscribes every
     * @Mod.EventBusSubscriber class on its bus (the client's included: this host is a client with
     * its own server), then posts the setup, item colour and creative tab events on the mod bus.
     */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        Path root = Path.of(Loader.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Loader.class.getClassLoader()));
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
        // As the game does, each tab gets a potion variant of f_42736_ for every registered potion.
        for (Object tab : List.of(CreativeModeTabs.f_256839_, new Object())) {
            List<ItemStack> generated = new ArrayList<>();
            Stream.concat(Stream.of(Potions.f_43602_), ForgeRegistries.POTIONS.values().stream()).forEach(potion -> {
                ItemStack stack = new ItemStack(Items.f_42736_);
                stack.potion = potion;
                generated.add(stack);
            });
            TABS.add(new BuildCreativeModeTabContentsEvent(tab, generated));
            modBus.post(TABS.get(TABS.size() - 1));
        }
    }
}

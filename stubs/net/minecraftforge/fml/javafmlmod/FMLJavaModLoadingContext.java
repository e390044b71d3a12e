// Stand-in for Forge, not its code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

/** The loader sets current before it constructs the mod. */
public record FMLJavaModLoadingContext(IEventBus getModEventBus) {
    public static FMLJavaModLoadingContext current;

    public static FMLJavaModLoadingContext get() {
        return current;
    }
}

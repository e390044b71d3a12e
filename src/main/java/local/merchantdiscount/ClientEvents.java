/*
 * Registers a client-side item tint for both discount splash potions: tint layer 0 gets
 * DiscountMod.COLOR and every other layer gets 0xFFFFFF, which leaves those layers uncoloured.
 */
package local.merchantdiscount;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DiscountMod.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {

    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Item event) {
        event.register(
                (stack, layer) -> layer == 0 ? DiscountMod.COLOR : 0xFFFFFF,
                DiscountMod.NORMAL.get(),
                DiscountMod.STRONG.get()
        );
    }
}

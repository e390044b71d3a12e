// Stand-in.
package net.minecraftforge.client.event;

import java.util.*;
import java.util.function.ToIntBiFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ToIntBiFunction<ItemStack, Integer>> colours = new HashMap<>();

        public void register(ToIntBiFunction<ItemStack, Integer> colour, net.minecraft.world.item.Item... items) {
            for (net.minecraft.world.item.Item item : items) {
                colours.put(item, colour);
            }
        }

        /**
         * An item with no registered colour throws NullPointerException here, whereas the game's
         * ItemColors gives -1.
         */
        public int colour(ItemStack stack, int layer) {
            return colours.get(stack.item).applyAsInt(stack, layer);
        }
    }
}

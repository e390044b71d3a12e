// Stand-in.
package net.minecraft.world.effect;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {
    }

    /**
     * Empty here; Forge's default lists a milk bucket.
     */
    public List<ItemStack> getCurativeItems() { return List.of(); }
}

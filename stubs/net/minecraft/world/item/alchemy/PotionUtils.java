// Stand-in.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    public static Potion m_43579_(ItemStack stack) { return stack.potion; }
}

// Stand-in for the game, not its code.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    public static Potion m_43579_(ItemStack stack) {
        return stack.potion;
    }
}

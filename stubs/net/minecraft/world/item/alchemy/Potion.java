// Stand-in for the game, not its code.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public Potion(MobEffectInstance... effects) {
    }
}

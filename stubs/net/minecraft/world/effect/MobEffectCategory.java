// Stand-in for the game, not its code.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL }

// Stand-in for the game, not its code.
package net.minecraft.world.damagesource;

public class DamageSource {
}

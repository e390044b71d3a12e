// Stand-in for the game, not its code.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion f_43602_ = new Potion();
}

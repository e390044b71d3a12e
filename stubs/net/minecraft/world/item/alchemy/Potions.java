// Stand-in.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion f_43602_ = new Potion();
}

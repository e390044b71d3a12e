// Stand-in.
package net.minecraft.world.item;

public class SplashPotionItem extends Item {
    public SplashPotionItem(Properties properties) { super(properties); }
}

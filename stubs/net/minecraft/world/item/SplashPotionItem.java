// Stand-in for the game, not its code.
package net.minecraft.world.item;

public class SplashPotionItem extends Item {
    public SplashPotionItem(Properties properties) {
        super(properties);
    }
}

package local.merchantdiscount;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SplashPotionItem;

/**
 * A splash potion that carries the layers it adds, the duration in ticks and the damage it deals.
 */
public final class DiscountPotionItem extends SplashPotionItem {
    public final int layers;
    public final int duration;
    public final int damage;

    /**
     * Values are kept as given, with no range check.
     */
    public DiscountPotionItem(int layers, int duration, int damage) {
        super(new Item.Properties());
        this.layers = layers;
        this.duration = duration;
        this.damage = damage;
    }
}

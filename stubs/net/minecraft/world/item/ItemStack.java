// Stand-in.
package net.minecraft.world.item;

import net.minecraft.world.item.alchemy.Potion;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    public final Item item;
    public int count;
    public Potion potion;
    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    public boolean m_150930_(Item other) { return item == other; }

    /**
     * Keeps only item and potion; the game's copy keeps all tag data.
     */
    public ItemStack m_255036_(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.potion = potion;
        return copy;
    }
}

// Stand-in.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42736_ = new Item(new Item.Properties());
    public static final Item f_42616_ = new Item(new Item.Properties());
    public static final Item f_42525_ = new Item(new Item.Properties());
}

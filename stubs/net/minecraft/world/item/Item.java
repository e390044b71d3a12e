// Stand-in for the game, not its code.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {
    }

    public static class Properties {
    }
}

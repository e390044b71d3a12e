// Stand-in.
package net.minecraft.world.inventory;

public class Slot {
    public final Object f_40218_ = new Object();
}

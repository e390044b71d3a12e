// Stand-in.
package net.minecraft.world.item;

public final class CreativeModeTabs {
    public static final Object f_256839_ = new Object();
}

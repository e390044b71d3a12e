// Stand-in.
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior;
import net.minecraft.world.item.Item;

public class DispenserBlock {
    public static final Map<Item, AbstractProjectileDispenseBehavior> BEHAVIOURS = new HashMap<>();

    public static void m_52672_(Item item, AbstractProjectileDispenseBehavior behaviour) {
        BEHAVIOURS.put(item, behaviour);
    }
}

// Stand-in.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;

public final class ForgeRegistries {
    public static final Map<String, Item> ITEMS = new LinkedHashMap<>();
    public static final Map<String, MobEffect> MOB_EFFECTS = new LinkedHashMap<>();
    public static final Map<String, Potion> POTIONS = new LinkedHashMap<>();
}

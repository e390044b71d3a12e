// Stand-in.
package net.minecraftforge.event;

import java.util.*;

import net.minecraft.world.item.*;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final Object tab;
    private final Map<ItemStack, Boolean> entries = new LinkedHashMap<>();

    public BuildCreativeModeTabContentsEvent(Object tab, List<ItemStack> generated) {
        this.tab = tab;
        generated.forEach(stack -> entries.put(stack, true));
    }

    public Object getTabKey() { return tab; }
    public Set<Map.Entry<ItemStack, Boolean>> getEntries() { return entries.entrySet(); }
    public void m_246326_(Item item) { entries.put(new ItemStack(item), true); }
}

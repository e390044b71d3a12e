// Stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0; }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    /**
     * Takes any object; the game's put takes only a Tag.
     */
    public void m_128365_(String key, Object tag) { values.put(key, tag); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128473_(String key) { values.remove(key); }
}

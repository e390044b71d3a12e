// Stand-in.
package net.minecraft.world.entity.npc;

import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    public boolean m_6162_;
    public VillagerData m_7141_ = new VillagerData(1);
    public Villager(Level level, double x, double y, double z) { super(level, x, y, z); }
    public boolean m_6162_() { return m_6162_; }
    public VillagerData m_7141_() { return m_7141_; }
}

// Stand-in.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends LivingEntity {
    public Player m_7962_;
    /**
     * Starts empty and is never filled; the game fills missing offers when first read.
     */
    public MerchantOffers m_6616_ = new MerchantOffers();
    public int m_7809_;
    public boolean m_7826_;
    public boolean m_7862_;
    protected AbstractVillager(Level level, double x, double y, double z) { super(level, x, y, z); }
    public Player m_7962_() { return m_7962_; }
    public MerchantOffers m_6616_() { return m_6616_; }
    public int m_7809_() { return m_7809_; }
    public boolean m_7826_() { return m_7826_; }
    public boolean m_7862_() { return m_7862_; }
}

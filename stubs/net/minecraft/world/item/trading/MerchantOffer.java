// Stand-in.
package net.minecraft.world.item.trading;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack base;
    public int m_45377_;
    public int m_45375_;
    public float m_45378_;

    public MerchantOffer(ItemStack base, int m_45375_, float m_45378_) {
        this.base = base;
        this.m_45375_ = m_45375_;
        this.m_45378_ = m_45378_;
    }

    public ItemStack m_45352_() { return base; }

    /** base + max(0, floor(base * m_45375_ * m_45378_)) + m_45377_, kept within 1..64. */
    public ItemStack m_45358_() {
        int count = base.count + Math.max(0, Mth.m_14143_(base.count * m_45375_ * m_45378_)) + m_45377_;
        return new ItemStack(base.item, Mth.m_14045_(count, 1, 64));
    }

    public int m_45377_() { return m_45377_; }
    public void m_45359_(int value) { m_45377_ = value; }
    public int m_45375_() { return m_45375_; }
    public float m_45378_() { return m_45378_; }
}

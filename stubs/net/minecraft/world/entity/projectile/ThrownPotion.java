// Stand-in.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Projectile {
    private ItemStack stack = ItemStack.f_41583_;
    public ThrownPotion(Level level, double x, double y, double z) { super(level, x, y, z); }
    public ItemStack m_7846_() { return stack; }
    public void m_37446_(ItemStack stack) { this.stack = stack; }
}

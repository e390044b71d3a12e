// Stand-in.
package net.minecraft.core.dispenser;

import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractProjectileDispenseBehavior {
    protected abstract Projectile m_6895_(Level level, Position position, ItemStack stack);

    public ItemStack dispense(Level level, Position position, ItemStack stack) {
        // No aim or velocity here, unlike the game.
        level.add(m_6895_(level, position, stack));
        stack.count--;
        return stack;
    }
}

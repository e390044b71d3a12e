// Stand-in.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    public Entity owner;
    public Projectile(Level level, double x, double y, double z) { super(level, x, y, z); }
    public Entity m_19749_() { return owner; }
}

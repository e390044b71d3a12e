// Stand-in.
package net.minecraft.world.entity.npc;

import net.minecraft.world.level.Level;

public class WanderingTrader extends AbstractVillager {
    public WanderingTrader(Level level, double x, double y, double z) { super(level, x, y, z); }
}

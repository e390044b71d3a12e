// Stand-in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class Entity {
    public final Level level;
    public double x, y, z;
    public boolean removed;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag data = new CompoundTag();

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.server; }
    public UUID m_20148_() { return uuid; }
    public CompoundTag getPersistentData() { return data; }
    /**
     * Every entity gets the same 0.6 by 1.8 box here; the game sizes it by entity type.
     */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public Vec3 m_20183_() { return new Vec3(Math.floor(x), Math.floor(y), Math.floor(z)); }

    public double m_20280_(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public boolean m_6084_() { return !removed; }

    public void m_146870_() {
        removed = true;
        level.remove(this);
    }
}

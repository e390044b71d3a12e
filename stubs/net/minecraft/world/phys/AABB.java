// Stand-in.
package net.minecraft.world.phys;

public record AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(x0 - x, y0 - y, z0 - z, x1 + x, y1 + y, z1 + z);
    }

    public boolean meets(AABB o) {
        return x0 < o.x1 && o.x0 < x1 && y0 < o.y1 && o.y0 < y1 && z0 < o.z1 && o.z0 < z1;
    }
}

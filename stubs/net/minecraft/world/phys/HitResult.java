// Stand-in for the game, not its code.
package net.minecraft.world.phys;

public record HitResult(HitResult.Type m_6662_) {
    public enum Type { MISS, BLOCK, ENTITY }
}

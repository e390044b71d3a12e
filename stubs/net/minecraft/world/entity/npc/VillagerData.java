// Stand-in for the game, not its code.
package net.minecraft.world.entity.npc;

public record VillagerData(int m_35576_) {
}

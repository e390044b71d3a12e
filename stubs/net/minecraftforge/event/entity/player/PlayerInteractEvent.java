// Stand-in.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Holds no hand or block position, which Forge's PlayerInteractEvent carries.
 */
public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) { super(player); }
    public Level getLevel() { return getEntity().m_9236_(); }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}

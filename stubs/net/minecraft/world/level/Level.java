// Stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.*;
import net.minecraftforge.event.entity.living.LivingEvent;

public class Level {
    public final boolean f_46443_;
    public final MinecraftServer server;
    public final List<Entity> entities = new ArrayList<>();
    public final List<List<Object>> played = new ArrayList<>();
    public long time;

    public Level(boolean f_46443_, MinecraftServer server) {
        this.f_46443_ = f_46443_;
        this.server = server;
    }

    public long m_46467_() { return time; }
    public DamageSources m_269111_() { return new DamageSources(); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().meets(box) && test.test(entity)).toList();
    }

    public void m_46796_(int type, Vec3 position, int data) { played.add(List.of(type, position, data)); }

    public void add(Entity entity) {
        if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            entities.add(entity);
        }
    }

    public void remove(Entity entity) {
        entities.remove(entity);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** One game tick: the time advances and every living entity ticks. */
    public void tick() {
        time++;
        // Only a LivingTickEvent is posted for each living entity, and no entity's own tick logic
        // runs, unlike the game's level tick.
        for (Entity entity : List.copyOf(entities)) {
            if (entity instanceof LivingEntity living) {
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            }
        }
    }
}

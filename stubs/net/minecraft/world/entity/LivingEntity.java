// Stand-in.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float health = 20;
    public boolean refuse;
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    public LivingEntity(Level level, double x, double y, double z) { super(level, x, y, z); }
    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (refuse || health <= 0) {
            return false;
        }
        health -= amount;
        return true;
    }

    /**
     * Replaces any instance of the same effect outright; the game merges into one already present.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
}

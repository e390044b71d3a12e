/*
 * Tracks a stacking trade discount on villagers and wandering traders, and applies it to their
 * offers while a player is trading. The discount is stored as a STATE tag holding a layer count
 * and an expiry on one shared clock. grant adds to it, impact grants it to traders hit by a thrown
 * discount potion, and tick keeps the mob effect in line with the tag and drops both when the tag
 * expires. refresh rewrites each offer's value from the layer count and remembers the originals in
 * an in-memory Session and a RECOVERY journal in persistent data. restore undoes this when trading
 * ends or the trader unloads, and loaded uses the journal to repair offers that were left
 * modified.
 */
package local.merchantdiscount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DiscountMod.ID)
public final class DiscountEvents {
    /**
     * Persistent-data key for the discount compound, which holds an int "layers" and a long
     * "expires"; grant writes it and layers reads it.
     */
    public static final String STATE = DiscountMod.ID + ":state";
    /**
     * Key for the list of per-offer {original, applied} snapshots that refresh writes; restore
     * removes it, so it exists only while offers are modified.
     */
    private static final String RECOVERY = DiscountMod.ID + ":recovery";
    /**
     * Live discount sessions, one per trader whose offers are modified; weak keys let an unloaded
     * trader be collected even if restore was never reached.
     */
    private static final Map<AbstractVillager, Session> SESSIONS = new WeakHashMap<>();
    /**
     * The last trader each player interacted with, keyed by the player's UUID and consumed by the
     * next container open.
     */
    private static final Map<UUID, AbstractVillager> INTERACTIONS = new HashMap<>();

    /**
     * Accepts wandering traders, and villagers for which m_6162_ is false; impact, interact, tick
     * and loaded all filter through this, so other AbstractVillager subtypes are ignored there.
     */
    private static boolean target(Entity entity) {
        return entity instanceof WanderingTrader
                || entity instanceof Villager villager && !villager.m_6162_();
    }

    /**
     * The single time source for every expiry written and compared here, so grant, layers and tick
     * agree on what "now" is.
     */
    private static long clock(AbstractVillager trader) {
        return trader.m_20194_().m_129783_().m_46467_();
    }

    /**
     * Returns the stored layer count, clamped to 0..MAX_LAYERS, while expires is later than the
     * clock, and 0 once it is not; for example, expires 5000 at clock 5000 already counts as
     * expired.
     */
    public static int layers(AbstractVillager trader) {
        CompoundTag tag = trader.getPersistentData().m_128469_(STATE);
        return tag.m_128454_("expires") > clock(trader)
                ? Mth.m_14045_(tag.m_128451_("layers"), 0, DiscountMath.MAX_LAYERS)
                : 0;
    }

    public static int grant(AbstractVillager trader, int increment) {
        return grant(trader, increment, DiscountMath.NORMAL_DURATION);
    }

    /**
     * Adds layers and time. Layers stack up to MAX_LAYERS, and time extends from whichever is
     * later, now or the current expiry. Example: at now 1000 with expires 5000 and 2 layers,
     * adding 1 layer for 9600 gives 3 layers expiring at 14600. A negative duration adds nothing.
     * Returns the new layer count.
     */
    public static int grant(AbstractVillager trader, int increment, int addedDuration) {
        int value = DiscountMath.stack(layers(trader), increment);
        long now = clock(trader);
        long baseExpiry = Math.max(now, trader.getPersistentData().m_128469_(STATE).m_128454_("expires"));
        // Saturates at Long.MAX_VALUE instead of wrapping to a negative expiry, which layers would
        // read as already expired.
        long expiry = baseExpiry > Long.MAX_VALUE - Math.max(0, addedDuration)
                ? Long.MAX_VALUE
                : baseExpiry + Math.max(0, addedDuration);

        // A fresh compound replaces the old one whole, so no stale keys carry over.
        CompoundTag state = new CompoundTag();
        state.m_128405_("layers", value);
        state.m_128356_("expires", expiry);
        trader.getPersistentData().m_128365_(STATE, state);
        // The visible effect mirrors the tag: its amplifier is the layer count minus one, and its
        // duration is the remaining ticks capped to int range.
        trader.m_7292_(new MobEffectInstance(
                DiscountMod.EFFECT.get(),
                (int) Math.min(Integer.MAX_VALUE, expiry - now),
                value - 1,
                false,
                true
        ));
        // Re-prices an already open trading menu at once instead of waiting for the next tick.
        refresh(trader);
        return value;
    }

    /**
     * Handles a thrown discount potion that lands on a server level with a hit result other than
     * MISS. It cancels the vanilla handling, grants the item's layers and duration to each
     * qualifying trader, and reports the outcome to the thrower.
     */
    @SubscribeEvent
    public static void impact(ProjectileImpactEvent event) {
        if (event.getProjectile() instanceof ThrownPotion potion
                && potion.m_7846_().m_41720_() instanceof DiscountPotionItem item
                && potion.m_9236_() instanceof ServerLevel level
                && event.getRayTraceResult().m_6662_() != HitResult.Type.MISS) {
            // Replace the vanilla splash with the discount applied to nearby traders.
            event.setCanceled(true);
            int count = 0;
            // min starts at the ceiling and max at zero, so the first granted trader sets both.
            int min = DiscountMath.MAX_LAYERS;
            int max = 0;
            // Candidates come from the potion's box grown by 4 horizontally and 2 vertically,
            // limited to targets for which m_6084_ holds.
            for (AbstractVillager trader : level.m_6443_(
                    AbstractVillager.class,
                    potion.m_20191_().m_82377_(4.0D, 2.0D, 4.0D),
                    entity -> target(entity) && entity.m_6084_()
            )) {
                // The box is cut down further by the m_20280_ check against 16.0.
                if (potion.m_20280_(trader) >= 16.0D) {
                    continue;
                }
                // A trader is granted the discount only if m_6469_ accepts the item's damage and
                // the trader still passes m_6084_ afterwards.
                if (!trader.m_6469_(level.m_269111_().m_269425_(), item.damage) || !trader.m_6084_()) {
                    continue;
                }
                int value = grant(trader, item.layers, item.duration);
                min = Math.min(min, value);
                max = Math.max(max, value);
                count++;
            }
            // Plays level event 2002 at the potion's position in the mod colour, in place of the
            // cancelled vanilla splash.
            level.m_46796_(2002, potion.m_20183_(), DiscountMod.COLOR);
            if (potion.m_19749_() instanceof ServerPlayer player) {
                // With no hits the miss message is sent. Otherwise the message shows the count,
                // one percentage or a range, and the duration; for example, traders ending at 2
                // and 3 layers show "25%–37.5%", and 9600 ticks shows "8:00".
                player.m_5661_(count == 0
                        ? Component.m_237115_("message.merchant_discount_potion.miss")
                        : Component.m_237110_("message.merchant_discount_potion.hit",
                        count,
                        min == max
                                ? DiscountMath.percentage(min) + "%"
                                : DiscountMath.percentage(min) + "%–" + DiscountMath.percentage(max) + "%",
                        DiscountMath.clock(item.duration)
                ), true);
            }
            // The event was cancelled, so the potion entity is discarded here.
            potion.m_146870_();
        }
    }

    /**
     * Runs at LOWEST priority, so other handlers see the interaction first. When the level's
     * f_46443_ is false, it records the target so that opened knows which trader the following
     * container belongs to.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        if (!event.getLevel().f_46443_ && target(event.getTarget())) {
            INTERACTIONS.put(event.getEntity().m_20148_(), (AbstractVillager) event.getTarget());
        }
    }

    /**
     * Consumes the pending interaction whatever container opened. It prices the trader immediately
     * only when the container is a MerchantMenu and the trader's m_7962_ is the opening player.
     */
    @SubscribeEvent
    public static void opened(PlayerContainerEvent.Open event) {
        AbstractVillager trader = INTERACTIONS.remove(event.getEntity().m_20148_());
        if (trader != null && event.getContainer() instanceof MerchantMenu
                && trader.m_7962_() == event.getEntity()) {
            refresh(trader);
        }
    }

    /**
     * Restores every trader whose session belongs to the closing player.
     */
    @SubscribeEvent
    public static void closed(PlayerContainerEvent.Close event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // Matches are collected first because restore removes entries from SESSIONS, which would
        // break the forEach that iterates it.
        ArrayList<AbstractVillager> matches = new ArrayList<>();
        SESSIONS.forEach((trader, session) -> {
            if (session.player.equals(event.getEntity().m_20148_())) {
                matches.add(trader);
            }
        });
        matches.forEach(DiscountEvents::restore);
    }

    /**
     * Drops a pending interaction that no container open will now consume.
     */
    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        INTERACTIONS.remove(event.getEntity().m_20148_());
    }

    /**
     * Keeps the effect and the offers in step with the STATE tag on every tick. An expired tag is
     * removed along with the effect, and a live tag whose effect is missing gets the effect back
     * for the remaining ticks.
     */
    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof AbstractVillager trader)
                || trader.m_9236_().f_46443_
                || !target(trader)) {
            return;
        }
        if (trader.getPersistentData().m_128441_(STATE)) {
            int value = layers(trader);
            if (value == 0) {
                trader.getPersistentData().m_128473_(STATE);
                trader.m_21195_(DiscountMod.EFFECT.get());
            } else if (!trader.m_21023_(DiscountMod.EFFECT.get())) {
                int remaining = (int) Math.min(
                        Integer.MAX_VALUE,
                        trader.getPersistentData().m_128469_(STATE).m_128454_("expires") - clock(trader)
                );
                trader.m_7292_(new MobEffectInstance(DiscountMod.EFFECT.get(), remaining, value - 1));
            }
        }
        // Runs even when no tag exists, so a session from an expired discount or a closed menu
        // still gets restored; an unchanged session returns early inside refresh.
        refresh(trader);
    }

    /**
     * On joining a level, repairs offers that still carry a journaled value, then clears a
     * discount tag whose time has passed.
     */
    @SubscribeEvent
    public static void loaded(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof AbstractVillager trader) || !target(trader)) {
            return;
        }
        // 10 is the compound tag type.
        ListTag journal = trader.getPersistentData().m_128437_(RECOVERY, 10);
        if (!journal.isEmpty()) {
            MerchantOffers offers = trader.m_6616_();
            // Pairs journal entries with offers by index and stops at the shorter list. An offer
            // is reset only while its value still equals the recorded applied value, so later
            // changes survive.
            for (int i = 0; i < journal.size() && i < offers.size(); i++) {
                CompoundTag entry = journal.m_128728_(i);
                MerchantOffer offer = offers.get(i);
                if (offer.m_45377_() == entry.m_128451_("applied")) {
                    // Villagers are reset to 0; other traders get the journaled original back.
                    offer.m_45359_(trader instanceof Villager ? 0 : entry.m_128451_("original"));
                }
            }
            // The journal is dropped after one pass, so recovery runs at most once per
            // modification.
            trader.getPersistentData().m_128473_(RECOVERY);
        }
        if (layers(trader) == 0) {
            trader.getPersistentData().m_128473_(STATE);
            trader.m_21195_(DiscountMod.EFFECT.get());
        }
    }

    @SubscribeEvent
    public static void unloaded(EntityLeaveLevelEvent event) {
        // Restores offers, and drops any pending interaction that points at this trader, so
        // INTERACTIONS keeps no reference to it.
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof AbstractVillager trader) {
            restore(trader);
            INTERACTIONS.values().removeIf(value -> value == trader);
        }
    }

    @SubscribeEvent
    public static void stopping(ServerStoppingEvent event) {
        // Iterates a copy of the keys because restore removes entries from SESSIONS.
        new ArrayList<>(SESSIONS.keySet()).forEach(DiscountEvents::restore);
        INTERACTIONS.clear();
    }

    /**
     * Undoes a session: each offer whose value still equals the applied value gets its original
     * back. The RECOVERY journal is removed even when there was no session.
     */
    public static void restore(AbstractVillager trader) {
        Session session = SESSIONS.remove(trader);
        if (session != null) {
            for (Entry entry : session.entries) {
                if (entry.offer.m_45377_() == entry.applied) {
                    entry.offer.m_45359_(entry.original);
                }
            }
        }
        trader.getPersistentData().m_128473_(RECOVERY);
    }

    /**
     * Re-prices a trader's offers for the player trading with it. Without a ServerPlayer in an
     * open MerchantMenu, everything is restored. With no session and no discount, nothing happens.
     * A session whose layers, player and offers are unchanged is kept. Otherwise the old session
     * is restored first, so originals are read from unmodified offers.
     */
    public static void refresh(AbstractVillager trader) {
        if (!(trader.m_7962_() instanceof ServerPlayer player)
                || !(player.f_36096_ instanceof MerchantMenu menu)) {
            restore(trader);
            return;
        }
        int value = layers(trader);
        Session existing = SESSIONS.get(trader);
        if (existing == null && value == 0) {
            return;
        }
        MerchantOffers offers = trader.m_6616_();
        if (existing != null
                && existing.layers == value
                && existing.player.equals(player.m_20148_())
                && existing.matches(offers)) {
            return;
        }

        restore(trader);
        if (value > 0) {
            List<Entry> entries = new ArrayList<>();
            ListTag journal = new ListTag();
            for (MerchantOffer offer : offers) {
                int original = offer.m_45377_();
                int base = offer.m_45352_().m_41613_();
                int wanted = DiscountMath.price(base, offer.m_45358_().m_41613_(), value);
                // demand is the amount that m_45375_ and m_45378_ add on top of base, clamped at
                // zero.
                int demand = Math.max(0, Mth.m_14143_(base * offer.m_45375_() * offer.m_45378_()));
                // applied is the offset that, added to base and demand, yields wanted. For
                // example, base 20, an m_45358_ count of 20, demand 0 and 2 layers give wanted 15
                // and applied -5. Long arithmetic and the clamp keep extreme counts in int range.
                int applied = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE,
                        (long) wanted - base - demand));
                entries.add(new Entry(offer, original, applied, offer.m_45375_()));
                CompoundTag snapshot = new CompoundTag();
                snapshot.m_128405_("original", original);
                snapshot.m_128405_("applied", applied);
                journal.add(snapshot);
            }
            // Persist enough information for unload recovery without serializing MerchantOffer.
            trader.getPersistentData().m_128365_(RECOVERY, journal);
            // Offers change only after every original has been captured and journaled.
            for (Entry entry : entries) {
                entry.offer.m_45359_(entry.applied);
            }
            // The session keeps the player's UUID and the layer count, so the next refresh can
            // tell whether anything changed.
            SESSIONS.put(trader, new Session(player.m_20148_(), value, entries));
        }

        // Push the offers to the menu and recompute its slots.
        menu.m_40046_(offers);
        menu.m_6199_(menu.m_38853_(0).f_40218_);
        // Wandering traders report level 1 to the trade screen; villagers use
        // m_7141_().m_35576_().
        int level = trader instanceof Villager villager ? villager.m_7141_().m_35576_() : 1;
        player.m_7662_(
                menu.f_38840_,
                offers,
                level,
                trader.m_7809_(),
                trader.m_7826_(),
                trader.m_7862_()
        );
        // Resynchronize the menu slots with the client.
        menu.m_38946_();
    }

    /**
     * One modified offer: its value before, the value written, and its m_45375_ at that moment.
     */
    private record Entry(MerchantOffer offer, int original, int applied, int demand) {
    }

    private record Session(UUID player, int layers, List<Entry> entries) {
        /**
         * True only if the offers are the same objects in the same order and each still holds the
         * recorded applied value and demand; any difference makes refresh rebuild the session.
         */
        boolean matches(List<MerchantOffer> offers) {
            if (offers.size() != entries.size()) {
                return false;
            }
            for (int i = 0; i < offers.size(); i++) {
                Entry entry = entries.get(i);
                if (offers.get(i) != entry.offer
                        || entry.offer.m_45377_() != entry.applied
                        || entry.offer.m_45375_() != entry.demand) {
                    return false;
                }
            }
            return true;
        }
    }
}

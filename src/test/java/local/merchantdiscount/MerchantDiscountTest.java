/*
 * Drives the mod through the Forge event bus in a small level: potions land by posting
 * ProjectileImpactEvent, trading screens open and close through player container events, and
 * level.tick runs the periodic work. Every test builds its own level, player, menu and offers,
 * while Loader.load sets the mod up once for the whole run. Results are read from what the player
 * was sent or shown, from the level's played events, and from DiscountEvents' layer count and
 * persisted state.
 */
package local.merchantdiscount;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import host.Loader;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.*;

class MerchantDiscountTest {
    /**
     * JUnit makes a new instance for each test by default, so every test starts with its own
     * server, level, player, menu and offers; only what Loader.load set up carries over.
     */
    final ServerLevel level = new MinecraftServer().m_129783_();
    final ServerPlayer player = new ServerPlayer(level, 0, 0, 0);
    final MerchantMenu menu = new MerchantMenu(7);
    // Vanilla costs are 12 (base 10 and 2 of demand) and 22 (base 24 and an offset of -2).
    final MerchantOffer cheap = new MerchantOffer(new ItemStack(Items.f_42616_, 10), 2, 0.1F);
    final MerchantOffer dear = new MerchantOffer(new ItemStack(Items.f_42616_, 24), 0, 0.2F);

    @BeforeEach
    void load() throws Exception {
        // Only the first call in a run loads the mod; later calls return at once, so subscribers
        // and registrations are shared by all tests.
        Loader.load();
        level.time = 100;
        level.add(player);
        dear.m_45359_(-2);
    }

    static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    <T extends AbstractVillager> T add(T trader) {
        level.add(trader);
        return trader;
    }

    <T extends AbstractVillager> T trading(T trader, int layers) {
        trader.m_6616_.addAll(List.of(cheap, dear));
        DiscountEvents.grant(trader, layers);
        return add(trader);
    }

    /**
     * Throws from the origin with the player as owner, so hit messages reach this player; the
     * event is returned so callers can check cancelling.
     */
    ProjectileImpactEvent land(Item item, HitResult.Type type) {
        ThrownPotion potion = new ThrownPotion(level, 0, 0, 0);
        potion.m_37446_(new ItemStack(item));
        potion.owner = player;
        level.add(potion);
        ProjectileImpactEvent event = new ProjectileImpactEvent(potion, new HitResult(type));
        post(event);
        return event;
    }

    /**
     * Sets the trader's m_7962_ and the player's screen before posting Open, so handlers can pair
     * the two; a null screen leaves the player with none.
     */
    void open(AbstractVillager trader, AbstractContainerMenu screen) {
        trader.m_7962_ = player;
        player.f_36096_ = screen;
        post(new PlayerContainerEvent.Open(player, screen));
    }

    static List<Integer> costs(AbstractVillager trader) {
        return trader.m_6616_().stream().map(offer -> offer.m_45358_().m_41613_()).toList();
    }

    /**
     * Gives layers, the persisted expiry, and the effect's duration and amplifier; it throws
     * NullPointerException on a trader without the effect, so use it only on discounted ones.
     */
    static List<Number> discount(AbstractVillager trader) {
        MobEffectInstance effect = trader.effects.get(DiscountMod.EFFECT.get());
        return List.of(DiscountEvents.layers(trader), trader.getPersistentData().m_128469_(DiscountEvents.STATE)
                .m_128454_("expires"), effect.duration(), effect.amplifier());
    }

    @Test
    void normalPotionDiscountsOnlyTheTradersItReaches() {
        // Squared distances from the potion at the origin are 1 and 4 here, and 18 for far.
        List<AbstractVillager> hit = List.of(add(new Villager(level, 1, 0, 0)), add(new WanderingTrader(level, 0, 0, 2)));
        Villager far = add(new Villager(level, 3, 0, 3));
        Villager flagged = add(new Villager(level, 1, 0, 1));
        flagged.m_6162_ = true;
        Villager refusing = add(new Villager(level, 0, 0, 1));
        refusing.refuse = true;
        Villager dying = add(new Villager(level, -1, 0, 0));
        dying.health = 1;
        ProjectileImpactEvent event = land(DiscountMod.NORMAL.get(), HitResult.Type.ENTITY);

        for (AbstractVillager trader : hit) {
            // One layer gives amplifier 0, and 9700 is the start tick 100 plus 9600 ticks, shown
            // as 8:00.
            assertEquals(List.of(1, 9700L, 9600, 0), discount(trader));
        }
        for (AbstractVillager missed : List.of(far, flagged, refusing, dying)) {
            assertFalse(missed.getPersistentData().m_128441_(DiscountEvents.STATE));
        }
        assertTrue(event.isCanceled() && event.getProjectile().removed);
        assertEquals(List.of(2002, DiscountMod.COLOR), List.of(level.played.get(0).get(0), level.played.get(0).get(2)));
        // The arguments are the hit count, the 12.5% of one layer and the duration in minutes and
        // seconds.
        assertEquals("message.merchant_discount_potion.hit[2, 12.5%, 8:00]", player.shown.get(0).toString());
    }

    @Test
    void strongPotionStacksToTheCapAndMissesAreReportedOrLeft() {
        WanderingTrader stacked = add(new WanderingTrader(level, 1, 0, 0));
        DiscountEvents.grant(stacked, 7, 1000);
        Villager fresh = add(new Villager(level, 0, 0, 1));
        land(DiscountMod.STRONG.get(), HitResult.Type.BLOCK);
        // Seven plus two stops at the cap of 8, amplifier 7; 15400 is the 14400 ticks shown as
        // 12:00 plus the 1000 given to grant, and 15500 adds the start tick 100.
        assertEquals(List.of(8, 15500L, 15400, 7), discount(stacked));
        assertEquals(2, DiscountEvents.layers(fresh));
        // With differing layer counts the share shows as a range, from fresh's 2 layers at 25% up
        // to the capped 100%.
        assertEquals("message.merchant_discount_potion.hit[2, 25%–100%, 12:00]", player.shown.get(0).toString());

        // A MISS is neither cancelled nor removed, adds no layer and shows nothing, since the next
        // message is at index 1.
        ProjectileImpactEvent missed = land(DiscountMod.NORMAL.get(), HitResult.Type.MISS);
        assertFalse(missed.isCanceled() || missed.getProjectile().removed);
        assertEquals(2, DiscountEvents.layers(fresh));
        fresh.m_146870_();
        stacked.m_146870_();
        // With both traders discarded, a block hit reaches no one and the miss message has no
        // arguments.
        land(DiscountMod.NORMAL.get(), HitResult.Type.BLOCK);
        assertEquals("message.merchant_discount_potion.miss[]", player.shown.get(1).toString());
    }

    @Test
    void mathRules() {
        // Here a negative current count acts as 0, a negative addition adds nothing, and sums stop
        // at 8.
        assertEquals(List.of(3, 5, 8), List.of(DiscountMath.stack(-2, 3), DiscountMath.stack(5, -1), DiscountMath.stack(7, 2)));
        // Each layer is worth 12.5%, written without trailing zeros, and 9 layers stop at 100.
        assertEquals(List.of("25", "37.5", "100"), List.of(DiscountMath.percentage(2), DiscountMath.percentage(3), DiscountMath.percentage(9)));
        // Clock counts 20 ticks a second, so 9600 is 480 seconds or 8:00, and negative ticks show
        // 0:00.
        assertEquals(List.of("8:00", "0:05", "0:00"), List.of(DiscountMath.clock(9600), DiscountMath.clock(100), DiscountMath.clock(-40)));
        // Zero layers keep the vanilla 12, one layer still takes 3 down to 2, and seven layers on
        // a base of 40 stop at 1 rather than zero or below.
        assertEquals(List.of(9, 2, 1, 1, 12), List.of(DiscountMath.price(10, 12, 3), DiscountMath.price(2, 3, 1),
                DiscountMath.price(40, 12, 7), DiscountMath.price(10, 30, 8), DiscountMath.price(10, 12, 0)));
    }

    @Test
    void clickedTraderShowsDiscountedPricesUntilClosed() {
        Villager villager = trading(new Villager(level, 0, 0, 0), 5);
        post(new PlayerInteractEvent.EntityInteract(player, villager));
        open(villager, menu);
        // Wanted 6 from base 10 and 2 of demand is an offset of -6.
        assertEquals(-6, cheap.m_45377_());
        // Five layers take cheap from 12 to 6 and dear from 22 to 7.
        assertEquals(List.of(List.of(6, 7)), player.sent);
        level.tick();
        // A tick with unchanged prices sent nothing; raising m_45375_ lifts cheap's vanilla cost
        // to 14, as the close shows, so the next tick resends it as 8.
        cheap.m_45375_ = 4;
        level.tick();
        assertEquals(List.of(List.of(6, 7), List.of(8, 7)), player.sent);

        post(new PlayerContainerEvent.Close(player, menu));
        assertEquals(List.of(14, 22), costs(villager));
    }

    @Test
    void onlyTheClickedTradersOwnMerchantScreenIsDiscounted() {
        Villager villager = trading(new Villager(level, 0, 0, 0), 3);
        post(new PlayerInteractEvent.EntityInteract(player, villager));
        // Logging out drops the pending click, so this first open discounts nothing.
        post(new PlayerEvent.PlayerLoggedOutEvent(player));
        open(villager, menu);
        post(new PlayerInteractEvent.EntityInteract(player, villager));
        // Showing a screen that is not a MerchantMenu, then none, drops the second click too, so
        // the final open sends nothing and costs stay vanilla.
        open(villager, new AbstractContainerMenu() { });
        level.tick();
        open(villager, null);
        level.tick();
        open(villager, menu);
        assertTrue(player.sent.isEmpty());
        assertEquals(List.of(12, 22), costs(villager));
    }

    @Test
    void reorderedOrReplacedOffersArePricedFromVanilla() {
        Villager villager = trading(new Villager(level, 0, 0, 0), 3);
        open(villager, menu);
        level.tick();
        // After reversal each offer is still priced from its own vanilla cost under three layers,
        // 12 to 9 and 22 to 13, so the resend is the same pair reversed.
        Collections.reverse(villager.m_6616_);
        level.tick();
        assertEquals(List.of(List.of(9, 13), List.of(13, 9)), player.sent);

        // A replaced list gives the old offers back their offsets 0 and -2, and its new offer
        // drops from 16 to 10.
        villager.m_6616_ = new MerchantOffers();
        villager.m_6616_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 16), 0, 0));
        level.tick();
        assertEquals(List.of(0, -2, 10), List.of(cheap.m_45377_(), dear.m_45377_(), costs(villager).get(0)));
    }

    @Test
    void upkeepRestoresTheEffectThenClearsTheExpiredDiscount() {
        Villager villager = trading(new Villager(level, 0, 0, 0), 2);
        villager.m_21195_(DiscountMod.EFFECT.get());
        level.time = 9000;
        level.tick();
        // The tick restores the effect with 699 ticks, one under the 700 left before 9700, and
        // amplifier 1 for two layers.
        assertEquals(List.of(2, 9700L, 699, 1), discount(villager));
        level.time = 9699;
        level.tick();
        assertFalse(villager.getPersistentData().m_128441_(DiscountEvents.STATE));
        assertTrue(villager.effects.isEmpty());
    }

    @Test
    void offersAreRestoredWhenTheTraderLeavesOrTheServerStops() {
        Villager villager = trading(new Villager(level, 0, 0, 0), 3);
        open(villager, menu);
        level.tick();
        // After a tick on the open screen the recovery journal sits in persistent data; discarding
        // or a server stop then restores vanilla costs.
        assertTrue(villager.getPersistentData().m_128441_("merchant_discount_potion:recovery"));
        villager.m_146870_();
        assertEquals(List.of(12, 22), costs(villager));
        assertFalse(villager.getPersistentData().m_128441_("merchant_discount_potion:recovery"));

        WanderingTrader trader = trading(new WanderingTrader(level, 0, 0, 0), 3);
        open(trader, menu);
        level.tick();
        assertEquals(List.of(9, 13), costs(trader));
        post(new ServerStoppingEvent());
        assertEquals(List.of(12, 22), costs(trader));
    }

    @Test
    void joiningTraderPutsBackOffersStillHoldingTheJournalsOffset() {
        for (AbstractVillager trader : List.of(new Villager(level, 0, 0, 0), new WanderingTrader(level, 0, 0, 0))) {
            trader.m_6616_.addAll(List.of(new MerchantOffer(cheap.m_45352_(), 0, 0), new MerchantOffer(cheap.m_45352_(), 0, 0)));
            DiscountEvents.grant(trader, 1, 0);
            ListTag journal = new ListTag();
            // Both offers are set to -3, but the journal records -3 then -4 as applied, so only
            // the first offer still matches its entry.
            for (int applied : new int[] {-3, -4}) {
                trader.m_6616_.get(journal.size()).m_45359_(-3);
                CompoundTag entry = new CompoundTag();
                entry.m_128405_("original", 2);
                entry.m_128405_("applied", applied);
                journal.add(entry);
            }
            trader.getPersistentData().m_128365_("merchant_discount_potion:recovery", journal);
            level.add(trader);
            // The unmatched second offer keeps 10 - 3 = 7; the first reads 12, its journaled 2
            // over base 10, for a wandering trader but 10 for a Villager.
            assertEquals(List.of(trader instanceof Villager ? 10 : 12, 7), costs(trader));
            // Joining clears the journal and the state granted with 0.
            assertFalse(trader.getPersistentData().m_128441_("merchant_discount_potion:recovery")
                    || trader.getPersistentData().m_128441_(DiscountEvents.STATE));
        }
    }

    @Test
    void brewingMakesTheNormalThenTheStrongItemAndNothingElse() {
        ItemStack water = new ItemStack(Items.f_42736_);
        // Only a f_42736_ stack carrying potion f_43602_ starts the brewing; the bare item among
        // the inputs does not.
        water.potion = Potions.f_43602_;
        ItemStack strong = new ItemStack(DiscountMod.STRONG.get());
        List<Item> outputs = new ArrayList<>();
        for (ItemStack input : List.of(water, new ItemStack(DiscountMod.NORMAL.get()), strong, new ItemStack(Items.f_42736_))) {
            for (Item ingredient : List.of(Items.f_42616_, Items.f_42525_)) {
                outputs.add(BrewingRecipeRegistry.getOutput(input, new ItemStack(ingredient)).item);
            }
        }
        // Outputs go two per input: the start plus f_42616_ gives NORMAL, NORMAL plus f_42525_
        // gives STRONG, and all else gives no item.
        assertEquals(Arrays.asList(DiscountMod.NORMAL.get(), null, null, DiscountMod.STRONG.get(), null, null, null, null), outputs);
        assertEquals(List.of(true, false), List.of(BrewingRecipeRegistry.isValidInput(strong),
                BrewingRecipeRegistry.isValidInput(new ItemStack(Items.f_42736_))));
    }

    @Test
    void dispenserThrowsOneItemThatDiscountsWhereItLands() {
        WanderingTrader trader = add(new WanderingTrader(level, 1, 0, 0));
        for (Item item : List.of(DiscountMod.NORMAL.get(), DiscountMod.STRONG.get())) {
            ItemStack stack = new ItemStack(item, 3);
            DispenserBlock.BEHAVIOURS.get(item).dispense(level, new Vec3(0, 0, 0), stack);
            ThrownPotion potion = (ThrownPotion) level.entities.get(level.entities.size() - 1);
            // Each throw takes one from the stack of 3, and the thrown potion carries a single
            // item of the same kind.
            assertEquals(List.of(2, 1, item), List.of(stack.count, potion.m_7846_().count, potion.m_7846_().item));
            post(new ProjectileImpactEvent(potion, new HitResult(HitResult.Type.ENTITY)));
        }
        // One layer from NORMAL and two from STRONG; with no owner set, no message is shown.
        assertEquals(3, DiscountEvents.layers(trader));
        assertTrue(player.shown.isEmpty());
    }

    @Test
    void onlyTheOneTabListsTheTwoItemsAndNoTabTheirPotions() {
        assertEquals(2, Loader.TABS.size());
        for (BuildCreativeModeTabContentsEvent tab : Loader.TABS) {
            List<ItemStack> stacks = tab.getEntries().stream().map(Map.Entry::getKey).toList();
            // Each tab keeps its first generated stack, while every other generated potion stack
            // must be gone.
            assertEquals(Potions.f_43602_, stacks.get(0).potion);
            // Only the f_256839_ tab gains the two items.
            assertEquals(tab.getTabKey() == CreativeModeTabs.f_256839_ ? List.of(DiscountMod.NORMAL.get(), DiscountMod.STRONG.get()) : List.of(),
                    stacks.subList(1, stacks.size()).stream().map(stack -> stack.item).toList());
        }
    }

    @Test
    void layerZeroTakesTheModColour() {
        for (Item item : List.of(DiscountMod.NORMAL.get(), DiscountMod.STRONG.get())) {
            assertEquals(List.of(DiscountMod.COLOR, 0xFFFFFF),
                    List.of(Loader.COLOURS.colour(new ItemStack(item), 0), Loader.COLOURS.colour(new ItemStack(item), 1)));
        }
    }
}

/*
 * Registers the discount effect, two potions that carry it and two splash potion items, then wires
 * them into creative tabs, brewing and dispensers. Players throw the items, and DiscountEvents
 * recognises a ThrownPotion carrying one and applies the discount itself. The registered potions
 * give the effect a normal and a strong form, with durations from DiscountMath. DeferredRegisters
 * attached to the mod bus in the constructor do the registration; brewing recipes and dispenser
 * behaviour are added during common setup.
 */
package local.merchantdiscount;

import java.util.List;

import net.minecraft.core.Position;
import net.minecraft.core.dispenser.AbstractProjectileDispenseBehavior;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.brewing.IBrewingRecipe;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(DiscountMod.ID)
public final class DiscountMod {
    /**
     * Mod id; it is also the namespace of every registry name and of the persistent-data keys in
     * DiscountEvents.
     */
    public static final String ID = "merchant_discount_potion";
    /**
     * Shared colour used for the effect, the client item tint and the splash level event.
     */
    public static final int COLOR = 0x39D869;

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, ID);
    private static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(ForgeRegistries.POTIONS, ID);

    /**
     * A beneficial effect whose getCurativeItems returns an empty list, so no curative item such
     * as milk removes it; DiscountEvents adds and removes it to mirror the stored discount.
     */
    public static final RegistryObject<MobEffect> EFFECT = EFFECTS.register(
            "merchant_discount",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, COLOR) {
                @Override
                public List<ItemStack> getCurativeItems() {
                    return List.of();
                }
            }
    );

    public static final RegistryObject<Potion> POTION = POTIONS.register(
            "merchant_discount",
            () -> new Potion(new MobEffectInstance(EFFECT.get(), DiscountMath.NORMAL_DURATION, 0))
    );

    /**
     * Amplifier 1 for STRONG_DURATION, the same amplifier that grant sets for two layers.
     */
    public static final RegistryObject<Potion> STRONG_POTION = POTIONS.register(
            "strong_merchant_discount",
            () -> new Potion(new MobEffectInstance(EFFECT.get(), DiscountMath.STRONG_DURATION, 1))
    );

    /**
     * The throwable items; impact reads their layers, duration and damage fields.
     */
    public static final RegistryObject<Item> NORMAL = ITEMS.register(
            "merchant_discount_splash_potion",
            () -> new DiscountPotionItem(1, DiscountMath.NORMAL_DURATION, 1)
    );

    public static final RegistryObject<Item> STRONG = ITEMS.register(
            "strong_merchant_discount_splash_potion",
            () -> new DiscountPotionItem(2, DiscountMath.STRONG_DURATION, 2)
    );

    /**
     * All three registers are attached to the mod bus before registration runs; without that, the
     * RegistryObjects would never resolve.
     */
    public DiscountMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(bus);
        EFFECTS.register(bus);
        POTIONS.register(bus);
        bus.addListener(this::setup);
        bus.addListener(this::creative);
    }

    private void creative(BuildCreativeModeTabContentsEvent event) {
        // Drop every other stack carrying this mod's potions; only the splash items are listed.
        var entries = event.getEntries().iterator();
        // Removal goes through the iterator, so the entry list can be edited while it is walked.
        while (entries.hasNext()) {
            ItemStack stack = entries.next().getKey();
            Potion potion = PotionUtils.m_43579_(stack);
            if (!(stack.m_41720_() instanceof DiscountPotionItem)
                    && (potion == POTION.get() || potion == STRONG_POTION.get())) {
                entries.remove();
            }
        }
        // The splash items are added only to the f_256839_ tab.
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.m_246326_(NORMAL.get());
            event.m_246326_(STRONG.get());
        }
    }

    private void setup(FMLCommonSetupEvent event) {
        // enqueueWork defers the body to the main thread, because common setup handlers may run in
        // parallel and the brewing and dispenser tables are shared.
        event.enqueueWork(() -> {
            // Two steps: Items.f_42736_ holding Potions.f_43602_ plus Items.f_42616_ brews NORMAL,
            // and NORMAL plus Items.f_42525_ brews STRONG. Any other accepted pairing falls
            // through to ItemStack.f_41583_.
            BrewingRecipeRegistry.addRecipe(new IBrewingRecipe() {
                @Override
                public boolean isInput(ItemStack stack) {
                    return stack.m_150930_(NORMAL.get())
                            || stack.m_150930_(Items.f_42736_) && PotionUtils.m_43579_(stack) == Potions.f_43602_;
                }

                @Override
                public boolean isIngredient(ItemStack stack) {
                    return stack.m_150930_(Items.f_42616_) || stack.m_150930_(Items.f_42525_);
                }

                @Override
                public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                    if (input.m_150930_(Items.f_42736_) && PotionUtils.m_43579_(input) == Potions.f_43602_
                            && ingredient.m_150930_(Items.f_42616_)) {
                        return new ItemStack(NORMAL.get());
                    }
                    if (input.m_150930_(NORMAL.get()) && ingredient.m_150930_(Items.f_42525_)) {
                        return new ItemStack(STRONG.get());
                    }
                    return ItemStack.f_41583_;
                }
            });
            // STRONG is accepted as an input, but isIngredient is always false and getOutput
            // always returns ItemStack.f_41583_, so it can be placed in the stand without brewing
            // into anything.
            BrewingRecipeRegistry.addRecipe(new IBrewingRecipe() {
                @Override
                public boolean isInput(ItemStack stack) {
                    return stack.m_150930_(STRONG.get());
                }

                @Override
                public boolean isIngredient(ItemStack stack) {
                    return false;
                }

                @Override
                public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
                    return ItemStack.f_41583_;
                }
            });

            // One dispenser behaviour serves both items: it spawns a ThrownPotion at the dispense
            // position holding the stack from m_255036_(1), which impact then handles like a
            // thrown potion.
            AbstractProjectileDispenseBehavior dispense = new AbstractProjectileDispenseBehavior() {
                @Override
                protected Projectile m_6895_(Level level, Position position, ItemStack stack) {
                    ThrownPotion potion = new ThrownPotion(level, position.m_7096_(), position.m_7098_(), position.m_7094_());
                    potion.m_37446_(stack.m_255036_(1));
                    return potion;
                }
            };
            DispenserBlock.m_52672_(NORMAL.get(), dispense);
            DispenserBlock.m_52672_(STRONG.get(), dispense);
        });
    }
}

// Stand-in for the game: one short scene played with the mod loaded.
package host;

import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) throws Exception {
        Loader.load();
        ItemStack input = new ItemStack(Items.f_42736_);
        input.potion = Potions.f_43602_;
        ItemStack normal = BrewingRecipeRegistry.getOutput(input, new ItemStack(Items.f_42616_));
        ItemStack strong = BrewingRecipeRegistry.getOutput(normal, new ItemStack(Items.f_42525_));
        System.out.println("Brewed: " + name(normal) + ", then " + name(strong));
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level, 0, 0, 0);
        Villager villager = new Villager(level, 2, 0, 0);
        villager.m_6616_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 10), 2, 0.05F));
        villager.m_6616_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 24), 0, 0.2F));
        level.add(player);
        level.add(villager);
        level.add(new WanderingTrader(level, 0, 0, 2));
        ThrownPotion potion = new ThrownPotion(level, 1, 0, 1);
        potion.m_37446_(normal);
        potion.owner = player;
        level.add(potion);
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(potion, new HitResult(HitResult.Type.ENTITY)));
        System.out.println("The player was shown: " + player.shown);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, villager));
        villager.m_7962_ = player;
        player.f_36096_ = new MerchantMenu(1);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, player.f_36096_));
        System.out.println("Prices sent to the player: " + player.sent);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player, player.f_36096_));
        System.out.println("Prices after closing: " + villager.m_6616_.stream().map(o -> o.m_45358_().m_41613_()).toList());
    }

    private static String name(ItemStack stack) {
        return ForgeRegistries.ITEMS.entrySet().stream().filter(entry -> entry.getValue() == stack.item)
                .map(Map.Entry::getKey).findFirst().orElse("nothing");
    }
}

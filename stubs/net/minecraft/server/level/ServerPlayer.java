// Stand-in.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<Component> shown = new ArrayList<>();
    /** The costs of the offers handed to m_7662_, a list a call. */
    public final List<List<Integer>> sent = new ArrayList<>();
    public ServerPlayer(Level level, double x, double y, double z) { super(level, x, y, z); }
    /**
     * Both methods only record what they get; the game's player sends it to its client.
     */
    public void m_5661_(Component message, boolean b) { shown.add(message); }

    public void m_7662_(int id, MerchantOffers offers, int i, int j, boolean a, boolean b) {
        sent.add(offers.stream().map(offer -> offer.m_45358_().m_41613_()).toList());
    }
}

// Stand-in.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    public final int f_38840_;
    public MerchantOffers offers;
    private final Slot slot = new Slot();
    public MerchantMenu(int id) { f_38840_ = id; }
    public void m_40046_(MerchantOffers offers) { this.offers = offers; }
    /**
     * One shared slot for every index, unlike the game.
     */
    public Slot m_38853_(int index) { return slot; }

    public void m_6199_(Object container) {
    }

    public void m_38946_() { } }

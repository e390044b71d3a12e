// Stand-in.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<CompoundTag> {
    /**
     * A bad index throws here; the game's returns an empty CompoundTag.
     */
    public CompoundTag m_128728_(int index) { return get(index); }
}

// Stand-in for the game, not its code.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}

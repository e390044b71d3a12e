// Stand-in.
package net.minecraftforge.common.brewing;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public final class BrewingRecipeRegistry {
    private static final List<IBrewingRecipe> RECIPES = new ArrayList<>();
    public static void addRecipe(IBrewingRecipe recipe) { RECIPES.add(recipe); }

    /**
     * Forge first returns the empty stack for an empty input, an empty ingredient or an input
     * count other than one, but this stub does not.
     */
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        for (IBrewingRecipe recipe : RECIPES) {
            ItemStack output = recipe.getOutput(input, ingredient);
            if (output.count > 0) {
                return output;
            }
        }
        return ItemStack.f_41583_;
    }

    public static boolean isValidInput(ItemStack stack) {
        return RECIPES.stream().anyMatch(recipe -> recipe.isInput(stack));
    }

    public static boolean isValidIngredient(ItemStack stack) {
        return RECIPES.stream().anyMatch(recipe -> recipe.isIngredient(stack));
    }
}

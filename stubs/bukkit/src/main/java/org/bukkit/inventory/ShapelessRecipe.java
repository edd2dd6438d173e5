/* Stand-in for Bukkit's ShapelessRecipe: a list of ingredients in any arrangement. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		return addIngredient(1, ingredient);
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient) {
		// No limit here; Bukkit refuses more than nine ingredients.
		for (int i = 0; i < count; i++)
			ingredients.add(ingredient);
		return this;
	}

	@Override
	public String toString() {
		return "shapeless " + result + " " + ingredients;
	}
}

/* Stand-in for Bukkit's ShapedRecipe: rows of ingredient keys and the material of each key. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, Material> ingredients = new TreeMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... shape) {
		rows = shape.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		// Any key is taken here; Bukkit rejects a key absent from the shape.
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public String toString() {
		return "shaped " + result + " " + Arrays.toString(rows) + " " + ingredients;
	}
}

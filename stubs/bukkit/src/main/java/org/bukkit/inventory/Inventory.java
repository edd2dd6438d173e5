/* Stand-in for a Bukkit inventory: slots with a title. Stored stacks are copies of those given, and the stacks handed out are the stored ones themselves. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;

public class Inventory implements Iterable<ItemStack> {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/** AIR empties the slot. */
	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/** Fills similar stacks up to 64 first, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < stacks.length; n++) {
			int amount = stacks[n].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] == null || !items[i].isSimilar(stacks[n]))
					continue;
				int moved = Math.max(0, Math.min(amount, 64 - items[i].getAmount()));
				items[i].setAmount(items[i].getAmount() + moved);
				amount -= moved;
			}
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] != null)
					continue;
				items[i] = stacks[n].clone();
				items[i].setAmount(Math.min(amount, 64));
				amount -= items[i].getAmount();
			}
			if (amount > 0) {
				left.put(n, stacks[n].clone());
				left.get(n).setAmount(amount);
			}
		}
		return left;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public Iterator<ItemStack> iterator() {
		return Arrays.asList(items).iterator();
	}

	/** Takes each amount from similar stacks in slot order; returns what was not found, by argument index. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < stacks.length; n++) {
			int amount = stacks[n].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] == null || !items[i].isSimilar(stacks[n]))
					continue;
				int taken = Math.min(amount, items[i].getAmount());
				items[i].setAmount(items[i].getAmount() - taken);
				amount -= taken;
				if (items[i].getAmount() == 0)
					items[i] = null;
			}
			if (amount > 0) {
				left.put(n, stacks[n].clone());
				left.get(n).setAmount(amount);
			}
		}
		return left;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("\"" + title + "\" (" + items.length + " slots)");
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				s.append("\n  ").append(i).append(": ").append(items[i]);
		return s.toString();
	}
}

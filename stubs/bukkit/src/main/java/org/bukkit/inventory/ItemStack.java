/* Stand-in for Bukkit's ItemStack: type, amount, durability and meta; the 1.12 numeric ids map to Material. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(int typeId, int amount, short damage) {
		this(Material.getMaterial(typeId), amount, damage);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		// Never null here, even for AIR, where Bukkit gives null.
		return meta.clone();
	}

	/**
	 * Always true here; Bukkit gives false when the meta does not suit the type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta.clone();
		return true;
	}

	/** Same type, durability and meta; the amount is not compared. */
	public boolean isSimilar(ItemStack other) {
		return other != null && other.type == type && other.durability == durability && other.meta.equals(meta);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other) && ((ItemStack) other).amount == amount;
	}

	@Override
	public int hashCode() {
		return type.hashCode() + 31 * meta.hashCode();
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.meta = meta.clone();
		return copy;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (durability == 0 ? "" : ":" + durability) + meta;
	}
}

/* Stand-in for a Bukkit player: name, op, a 36-slot inventory with a held hotbar slot, an open inventory, and what the player is shown. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final boolean op;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private int heldItemSlot;
	private Inventory openInventory;

	public Player(String name, boolean op, Location location) {
		super("PLAYER", location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/** As the loaded plug-ins' plugin.yml permissions give it by default. */
	public boolean hasPermission(String permission) {
		return Bukkit.getPluginManager().hasPermission(op, permission);
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(heldItemSlot);
	}

	public void updateInventory() {
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** Closes the inventory open before, then shows this one. */
	public void openInventory(Inventory opened) {
		closeInventory();
		openInventory = opened;
		System.out.println(name + " sees inventory " + opened);
	}

	public void closeInventory() {
		Inventory closed = openInventory;
		if (closed == null)
			return;
		openInventory = null;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
	}

	public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
		System.out.println(name + " sees particle " + particle + (data == null ? "" : " " + data) + " at " + location + " count " + count
				+ " offset " + offsetX + " " + offsetY + " " + offsetZ + " extra " + extra);
	}

	@Override
	public String toString() {
		return name;
	}
}

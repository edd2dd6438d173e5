/* Stand-in for Bukkit's InventoryType: a workbench has 10 slots, 0 the result and 1-9 the grid. */
package org.bukkit.event.inventory;

public enum InventoryType {
	WORKBENCH(10);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}

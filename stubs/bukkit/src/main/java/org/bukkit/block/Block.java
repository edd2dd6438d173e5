/* Stand-in for a Bukkit block: a position in a world with a type, printing its changes and drops. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		System.out.println("block " + x + " " + y + " " + z + " is now " + type);
	}

	public byte getData() {
		return 0;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	/** Drops the block as an item of its type and leaves AIR. */
	public boolean breakNaturally(ItemStack tool) {
		if (type == Material.AIR)
			return false;
		System.out.println("block " + x + " " + y + " " + z + " drops " + type);
		setType(Material.AIR);
		return true;
	}
}

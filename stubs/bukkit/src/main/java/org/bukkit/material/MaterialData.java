/* Stand-in for Bukkit's MaterialData: a material with its data value, the data of block particles. */
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}

/* Stand-in for Bukkit's Material of 1.12: the materials the plug-in and its config name, with id, isBlock and isSolid. */
package org.bukkit;

/**
 * Only these constants exist here, so valueOf or getMaterial with any other 1.12 material throws
 * or gives null, where Bukkit would find it.
 */
public enum Material {
	AIR(0, true, false), STONE(1, true, true), GRASS(2, true, true), DIRT(3, true, true), COBBLESTONE(4, true, true),
	SAND(12, true, true), GRAVEL(13, true, true), GLASS(20, true, true), NOTE_BLOCK(25, true, true), LONG_GRASS(31, true, false),
	GOLD_BLOCK(41, true, true), TNT(46, true, true), CHEST(54, true, true), WORKBENCH(58, true, true), JUKEBOX(84, true, true),
	IRON_FENCE(101, true, true), EMERALD_BLOCK(133, true, true), REDSTONE_BLOCK(152, true, true), STAINED_GLASS_PANE(160, true, true),
	GOLD_INGOT(266, false, false), WOOD_SWORD(268, false, false), DIAMOND_SWORD(276, false, false), DIAMOND_PICKAXE(278, false, false),
	GOLD_PICKAXE(285, false, false), SULPHUR(289, false, false), REDSTONE(331, false, false), PAPER(339, false, false),
	BOOK(340, false, false), WATCH(347, false, false), DIODE(356, false, false), GOLD_NUGGET(371, false, false),
	POTION(373, false, false), NETHER_STAR(399, false, false), ENCHANTED_BOOK(403, false, false);

	private final int id;
	private final boolean block;
	private final boolean solid;

	Material(int id, boolean block, boolean solid) {
		this.id = id;
		this.block = block;
		this.solid = solid;
	}

	public boolean isBlock() {
		return block;
	}

	public boolean isSolid() {
		return solid;
	}

	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}
}

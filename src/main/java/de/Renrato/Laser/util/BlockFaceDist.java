/*
 * Holds a block face and a distance as two public, mutable fields.
 */
package de.Renrato.Laser.util;

import org.bukkit.block.BlockFace;

public class BlockFaceDist {
	public BlockFace bf;
	public double dist;
	public BlockFaceDist(BlockFace nbf, double ndist) {
		bf = nbf;
		dist = ndist;
	}
}

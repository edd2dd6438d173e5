/* Stand-in for Bukkit's Particle. */
package org.bukkit;

public enum Particle {
	REDSTONE, BLOCK_CRACK, VILLAGER_ANGRY
}

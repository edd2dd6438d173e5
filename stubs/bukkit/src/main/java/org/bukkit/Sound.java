/* Stand-in for Bukkit's Sound of 1.12: only names of 1.9 and later, as a server of that era has. */
package org.bukkit;

public enum Sound {
	ENTITY_CAT_HISS, ENTITY_FIREWORK_BLAST, ITEM_FIRECHARGE_USE
}

/* Stand-in for Bukkit's Recipe. */
package org.bukkit.inventory;

public interface Recipe {
}

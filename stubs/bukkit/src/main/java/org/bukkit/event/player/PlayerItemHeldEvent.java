/* Stand-in for Bukkit's PlayerItemHeldEvent, fired before the player's held hotbar slot changes. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {
	public PlayerItemHeldEvent(Player player) {
		super(player);
	}
}

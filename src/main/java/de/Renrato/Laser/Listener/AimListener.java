/*
 * Toggles a player's scope when they click with the laser item using the button that does not
 * shoot. It drops the scope when they change hotbar slot or leave. Every handler returns at once
 * unless aiming is enabled in the config. Scope state lives in the plugin's imScope collection,
 * keyed by player name and changed through addScope and removeScope.
 */
package de.Renrato.Laser.Listener;

import de.Renrato.Laser.LaserPlugin;
import de.Renrato.Laser.util.ConfigUtil.Bundle;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AimListener implements Listener {
	
	LaserPlugin plugin;
	public AimListener(LaserPlugin plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onAim(PlayerInteractEvent e){
		if(!Bundle.OPTIONS_AIMING.value) return;
		// Aiming uses left click by default and right click when shooting is inverted, always the
		// button opposite to the one LaserListener fires with.
		if(!Bundle.OPTIONS_INVERTSHOOTING.value){
			if(e.getAction() != Action.LEFT_CLICK_AIR && e.getAction() != Action.LEFT_CLICK_BLOCK) return;
		}else{
			if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		}
		if(!plugin.bekommeLaser().isSimilar(e.getItem())) return;
		
		Player p = e.getPlayer();
		if(plugin.imScope.contains(p.getName())) plugin.removeScope(p);
		else plugin.addScope(p);
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onSlotChange(PlayerItemHeldEvent e){
		if(!Bundle.OPTIONS_AIMING.value) return;
		Player p = e.getPlayer();
		// Any slot change ends aiming, even when the new slot also holds a laser.
		if(plugin.imScope.contains(p.getName())) plugin.removeScope(p);
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e){
		if(!Bundle.OPTIONS_AIMING.value) return;
		Player p = e.getPlayer();
		if(plugin.imScope.contains(p.getName())) plugin.removeScope(p);
	}

}

package de.Renrato.Laser.util.breakEvent;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class LaserDamageEvent extends Event {
   private static final HandlerList handlers = new HandlerList();
   private Player damager;
   private Entity damaged;
   
    public LaserDamageEvent(Player player, Entity ent) {
         
         this.damager = player;
         this.damaged = ent;
    }

    public Player getPlayer() {
        return damager;
    }
    
    public Entity getDamaged() {
        return damaged;
    }

    /**
     * This is a required function for extending the Event class to add it to a Lists of Handlers
     */
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}

/*
 * A Bukkit event that carries a block and a player, both set once in the constructor. getHandlers
 * and getHandlerList return the same static HandlerList, which is the pair Bukkit's event system
 * needs to register and call listeners for this class.
 */
package de.Renrato.Laser.util.breakEvent;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class LaserBreakBlockEvent extends Event {
   private static final HandlerList handlers = new HandlerList();
   private Block block;
   private Player player;
   
    public LaserBreakBlockEvent(Block block, Player player) {
         
         this.block = block;
         this.player = player;
    }

    public Block getBlock() {
        return block;
    }
    
    public Player getPlayer() {
        return player;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}

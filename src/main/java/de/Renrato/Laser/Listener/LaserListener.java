/*
 * Fires the laser. A qualifying click passes permission, cooldown and ammo checks, then a beam is
 * traced point by point that can break listed blocks, stop or explode at solid blocks, bounce off
 * glass and damage nearby living entities. Block breaks and damage go out as ordinary Bukkit
 * events, so other plugins can cancel them. The HIGHEST-priority handlers here turn the events
 * that survive into the plugin's own laser events, whose handlers play the hit effects and drop
 * the block. The targets and cooldown lists are shared state that delayed scheduler tasks clear.
 */
package de.Renrato.Laser.Listener;

import de.Renrato.Laser.LaserPlugin;
import de.Renrato.Laser.util.ConfigUtil.Bundle;
import de.Renrato.Laser.util.ParticleEffect;
import de.Renrato.Laser.util.Sounds;
import de.Renrato.Laser.util.breakEvent.LaserBreakBlockEvent;
import de.Renrato.Laser.util.breakEvent.LaserDamageEvent;

import fr.neatmonster.nocheatplus.checks.CheckType;
import fr.neatmonster.nocheatplus.hooks.NCPExemptionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class LaserListener implements Listener {

	LaserPlugin plugin;

	public LaserListener(LaserPlugin plugin) {
		this.plugin = plugin;
	}

	ArrayList<UUID> targets = new ArrayList<UUID>(); // Entities hit in the last ticks, to avoid multiple hits per shot
	/**
	 * Names of players still cooling down; a task scheduled OPTIONS_COOLDOWN ticks after each
	 * entry is added removes it.
	 */
	ArrayList<String> cooldown = new ArrayList<String>();
	/**
	 * The six neighbours getLot compares to find which side of a block a beam point is closest to.
	 */
	BlockFace[] blockFaces = new BlockFace[] { BlockFace.UP, BlockFace.DOWN, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST };

	
	// ---------------- SCHIEẞEN -----------------//

	@EventHandler
	public void onLaserInteract(PlayerInteractEvent e) {
		
		// Shot triggern
		boolean wantshoot;
		if (Bundle.OPTIONS_INVERTSHOOTING.value) wantshoot = (e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK);
		else wantshoot = (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
		if(!wantshoot) return;
		
		// Hat er die richtigen Dinger?
		Player p = e.getPlayer();
		if (!istLaser(e.getItem())) return;
		if(!p.hasPermission(LaserPlugin.PERM_USE)) return;
		// Cancelled before the cooldown and ammo checks, so a laser click never does its vanilla
		// action, even when the shot is refused.
		e.setCancelled(true);
		
		// Cooldowncheck
		if (Bundle.OPTIONS_COOLDOWN.value != 0){
			if (cooldown.contains(p.getName())) {
				p.sendMessage(plugin.getLangString(LaserPlugin.Message.laserCooling));
				return;
			}
			cooldown.add(p.getName());
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					cooldown.remove(p.getName());
				}
			}, Bundle.OPTIONS_COOLDOWN.value);
		}
		
		// Deny usage if ammo is needed and there is not enough ammo.
		if(Bundle.OPTIONS_AMMONEEDED.value && !entferneMun(p)){
			p.sendMessage(plugin.getLangString(LaserPlugin.Message.laserAmmoNeeded));
			return;
		}
		
		// NoCheatPlusExempt
		ncpExempt(p, 2);
		
		// Bei config:knockback
		if (Bundle.OPTIONS_KNOCKBACK.value && !plugin.imScope(p)) {
			// Pushes the player opposite to their look direction with a small upward lift; scoped
			// players get no recoil.
			p.setVelocity(p.getLocation().getDirection().multiply(-1).setY(0.1));
		}
		
		// Schuss abfeuern
		Location playerloc = p.getLocation().add(0, 1.1, 0);
		// The beam starts 1.1 blocks above the feet, or 1.6 when scoped.
		if (plugin.imScope(p)) playerloc.add(0,0.5,0);
		// The end point only sets the direction; laserbeam's step count, not this distance,
		// decides how far the beam goes.
		Location blockloc = playerloc.clone().add(playerloc.getDirection().multiply(100));
		// At ten steps per block, OPTIONS_LENGTH is the beam length in blocks.
		laserbeam(playerloc, blockloc, Bundle.OPTIONS_LENGTH.value * 10, p);
		
		// Sound abfeuern
		try {
			// If the configured name is no Sound constant or a value has the wrong type, the catch
			// plays a cat hiss instead.
			p.getWorld().playSound(playerloc, Sound.valueOf((String) Bundle.OPTIONS_SOUND_NAME.value), (float) Bundle.OPTIONS_SOUND_VOLUME.value, (float) Bundle.OPTIONS_SOUND_PITCH.value);
		} catch (Exception ex) {
			p.getWorld().playSound(playerloc, Sounds.getSound(Sounds.OLD.CAT_HISS, Sounds.NEW.ENTITY_CAT_HISS), 0.8f, 2f);
		}
	}

	// ------- LASERSTRAHL -------//

	public void laserbeam(Location start, Location end, int repeatCount, Player p) {

		// Step i puts a point about i/10 blocks from start toward end, whatever dist is: with dist
		// 100 and i 10, delta is 0.01, one block out. Because i starts at -1, the first point sits
		// a tenth of a block behind start.
		double dist = Math.abs(end.distance(start));
		List<LivingEntity> entities = start.getWorld().getLivingEntities();
		// The beam and its explosion break blocks only for a shooter with laser.use.blocks
		boolean breakBlocks = Bundle.OPTIONS_DESTROYBLOCKS.value && (p == null||p.hasPermission(LaserPlugin.PERM_USE_BLOCKS));

		for (int i = -1; i < repeatCount; i++) {
			double delta = i / 10.0 / dist;
			double x = (1 - delta) * start.getX() + delta * (end.getX() + 0.5);
			double y = (1 - delta) * start.getY() + delta * (end.getY() + 0.5);
			double z = (1 - delta) * start.getZ() + delta * (end.getZ() + 0.5);
			Location l = new Location(start.getWorld(), x, y, z);
	
			try {
				ParticleEffect.REDSTONE.display(new ParticleEffect.OrdinaryColor(Bundle.OPTIONS_COLOR_RED.value, Bundle.OPTIONS_COLOR_GREEN.value, Bundle.OPTIONS_COLOR_BLUE.value), l, 257);
			} catch (Exception ex) {
				l.getWorld().playEffect(l, Effect.COLOURED_DUST, 0);
			}
	
			if (breakBlocks){
				Block block = start.getWorld().getBlockAt(l);
				if (((List<String>) Bundle.OPTIONS_MATERIALS.value).contains(block.getType().name())) {
					// The block is not removed here; onBreakBlock raises the laser break event
					// only if nothing cancelled this one.
					plugin.getServer().getPluginManager().callEvent(new BlockBreakEvent(block, p));
				}
			}
	
			// Only points past the sixth step, more than half a block out, can stop the beam.
			if (Bundle.OPTIONS_STOPWHENHITTINGBLOCK.value && i>5) {
				Block block = start.getWorld().getBlockAt(l);
				if (block.getType().isSolid()) {
					if (block.getType()==Material.GLASS && Bundle.OPTIONS_REFLECTWHENHITTINGGLASS.value){
						// Reflect the beam at the surface normal of the hit glass side
						Vector oldV = l.toVector().subtract(start.toVector());
						Vector lotV = getLot(l);
						// Reflection r = v - 2(v·n)n. getLot returns the same axis for opposite
						// faces, which does no harm because flipping n leaves r unchanged.
						double val = 2*oldV.dot(lotV);
						Vector newV = oldV.clone().subtract(lotV.clone().multiply(val));				
						// The bounce continues from the hit point with the remaining steps, so the
						// total length is kept, and further glass bounces again through recursion.
						laserbeam(l, l.clone().add(newV), repeatCount-i, p);
						break;
					}else{
						if (Bundle.OPTIONS_EXPLOSIONWHENHITTINGBLOCK.value){
							// Power 1 without fire; the explosion breaks blocks only when this
							// shooter may break blocks.
							l.getWorld().createExplosion(l.getX(), l.getY(), l.getZ(), 1f, false, breakBlocks);
						}
						break;
					}	
				}
			}
	
			if (Bundle.OPTIONS_DAMAGEENABLED.value){
				for (LivingEntity entity : entities) {
					if (entity != p) {// Nicht selber treffen
						// The 2-block radius around the eye is tested at every step, so targets is
						// what stops one entity taking damage at several steps of the same beam.
						if (l.distance(entity.getEyeLocation()) < 2) { // Ist das aktuelle entity beim Strahl
							// Players are hit only when player damage is enabled; other living
							// entities are hit whenever damage is on.
							if((entity instanceof Player)? Bundle.OPTIONS_DAMAGEPLAYERS.value:true){ // Es ist ein Spieler?
								if (!targets.contains(entity.getUniqueId())) { // Keine mehrfachhits
									// Opfer getroffen
									targets.add(entity.getUniqueId());
									entity.damage(Bundle.OPTIONS_DAMAGE.value, p);
									removeTarget(entity);
								}
							}
						}
					}
				}
			}
		}
	}

	// ------ EVENT BLOCKBREAK ------//

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBreakBlock(BlockBreakEvent e) {
		// Applies to any block break by a player holding the laser, including those laserbeam
		// fires with the shooter as breaker.
		if (!(e.getPlayer().getItemInHand().isSimilar(plugin.bekommeLaser()))) return;
		if (e.isCancelled()) return;
		plugin.getServer().getPluginManager().callEvent(new LaserBreakBlockEvent(e.getBlock(), e.getPlayer()));
	}

	// ------ EVENT DAMAGEENTITY ------//

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onDamagePlayer(EntityDamageByEntityEvent e) {
		// Any damage whose damager is a player holding the laser, such as the entity.damage call
		// in laserbeam, leads to the laser damage effect.
		if (!(e.getDamager() instanceof Player)) return;
		Player p = (Player) e.getDamager();
		if (!(p.getItemInHand().isSimilar(plugin.bekommeLaser()))) return;
		if (e.isCancelled()) return;
		plugin.getServer().getPluginManager().callEvent(new LaserDamageEvent(p, e.getEntity()));
	}

	@EventHandler
	public void onLaserBreak(LaserBreakBlockEvent e) {// Treffeffekt + Effekt

		Block b = e.getBlock();
		// The crack particles read the block type and data before breakNaturally replaces the
		// block.
		ParticleEffect.BLOCK_CRACK.display(new ParticleEffect.BlockData(b.getType(), b.getData()), 0, 0, 0, 0, 50, b.getLocation().add(0.5, 0.5, 0.5), 30);
		b.breakNaturally(new ItemStack(Material.DIAMOND_PICKAXE));

	}

	@EventHandler
	public void onLaserDamage(LaserDamageEvent e) {// Treffeffekt + Effekt

		ParticleEffect.VILLAGER_ANGRY.display(0.3f, 0.3f, 0.3f, 0, 4, e.getDamaged().getLocation(), 257);

	}

	// ------- LOT ERMITTELN / BLOCKSEITE -------//

	public Vector getLot(Location l) {

		BlockFace smallestBF = BlockFace.UP;
		// 1000 is more than any squared distance from a point to its block's neighbour centres (at
		// most 2.75), so a face is always chosen.
		double smallestDist = 1000;

		for (BlockFace bf : blockFaces) {
			Block b = l.getBlock().getRelative(bf);
			Location tempMidBlock = getMidLocation(b.getLocation());
			// Ties keep the earlier face in blockFaces.
			if (l.distanceSquared(tempMidBlock) < smallestDist) {
				smallestDist = l.distanceSquared(tempMidBlock);
				smallestBF = bf;
			}
		}

		if (smallestBF == BlockFace.UP) return new Vector(0, 1, 0);
		if (smallestBF == BlockFace.DOWN) return new Vector(0, 1, 0);
		if (smallestBF == BlockFace.NORTH) return new Vector(0, 0, 1);
		if (smallestBF == BlockFace.EAST) return new Vector(1, 0, 0);
		if (smallestBF == BlockFace.SOUTH) return new Vector(0, 0, 1);
		else return new Vector(1, 0, 0);
	}

	// ------- HILFSMETHODEN B -------//

	public Location getMidLocation(Location l) {

		// Floors each coordinate to its block and adds 0.5, so x 3.7 gives 3.5 and x -0.2 gives
		// -0.5.
		return new Location(l.getWorld(), l.getBlockX() + 0.5, l.getBlockY() + 0.5, l.getBlockZ() + 0.5);

	}

	public boolean istLaser(ItemStack is) { // Ist itemstack1 ein laser?
		try {
			// Only the display name is compared, ignoring case; a null item, meta or name throws
			// and counts as not a laser.
			return is.getItemMeta().getDisplayName().equalsIgnoreCase(LaserPlugin.STRING_LASER);
		} catch (Exception e) {
			return false;
		}
	}

	public void removeTarget(final LivingEntity e) {

		// Two ticks after the hit the entity can be damaged again, so one beam hits it once but a
		// later shot can hit it again.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				targets.remove(e.getUniqueId());
			}
		}, 2);

	}

	public boolean entferneMun(Player p) {
		// Collects stacks matching the ammo item in inventory order and takes one from the first;
		// with no ammo it returns false and leaves the inventory unchanged.
		int counter = 0;
		ItemStack ammoliste[] = new ItemStack[36];
		Iterator<ItemStack> iterator = p.getInventory().iterator();
		while (iterator.hasNext()) {
			ItemStack item = iterator.next();
			if (plugin.bekommeMun().isSimilar(item)) {
				ammoliste[counter] = item;
				counter++;
			}
		}
		if (ammoliste[0] == null) return false;
		else if (ammoliste[0].getAmount() == 1) {
			p.getInventory().removeItem(ammoliste[0]);
			p.updateInventory();
		} else {
			ammoliste[0].setAmount(ammoliste[0].getAmount() - 1);
			p.updateInventory();
		}
		return true;

	}

	public void ncpExempt(final Player p, final int ticks){
		if (!LaserPlugin.hasNCP) return;
		// A player who is already exempt is left alone, so this code never lifts an exemption it
		// did not set.
		if (NCPExemptionManager.isExempted(p, CheckType.ALL)) return;
		NCPExemptionManager.exemptPermanently(p, CheckType.ALL);
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				NCPExemptionManager.unexempt(p);
			}
		}, ticks);
	}
}

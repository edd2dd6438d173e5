/* Stand-in for a Bukkit world: blocks (AIR until set), living entities, and prints its sounds, effects and explosions. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Blocks are kept by coordinates and made on first lookup as AIR, where Bukkit has an interface
 * backed by the server.
 */
public class World {
	private final Map<String, Block> blocks = new HashMap<>();
	final List<LivingEntity> entities = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	public LivingEntity spawn(String type, Location location) {
		LivingEntity entity = new LivingEntity(type, location);
		entities.add(entity);
		return entity;
	}

	public List<LivingEntity> getLivingEntities() {
		return new ArrayList<>(entities);
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (LivingEntity e : entities)
			if (e instanceof Player)
				players.add((Player) e);
		return players;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + location);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		System.out.println("explosion at " + new Location(this, x, y, z) + " power " + power + (breakBlocks ? ", breaking blocks" : ""));
		// setFire is ignored and the result is always true; Bukkit returns false when the
		// explosion is cancelled.
		return true;
	}
}

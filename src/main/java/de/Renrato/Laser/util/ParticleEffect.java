package de.Renrato.Laser.util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.material.MaterialData;

/**
 * The particles of the laser. Each display form shows its particle, through the Bukkit particle API,
 * to every player in the centre's world within range blocks of it.
 */
public enum ParticleEffect {
	REDSTONE,
	BLOCK_CRACK,
	VILLAGER_ANGRY;

	/**
	 * A coloured dust particle: the colour goes in the offsets (0 to 1 each), with amount 0 and
	 * speed 1, as the game reads it.
	 */
	public void display(OrdinaryColor color, Location center, double range) {
		display(null, color.red / 255f, color.green / 255f, color.blue / 255f, 1, 0, center, range);
	}

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		display(null, offsetX, offsetY, offsetZ, speed, amount, center, range);
	}

	public void display(BlockData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		for (Player p : center.getWorld().getPlayers()) {
			if (p.getLocation().distance(center) <= range)
				p.spawnParticle(Particle.valueOf(name()), center, amount, offsetX, offsetY, offsetZ, speed, data == null ? null : data.materialData);
		}
	}

	public static final class OrdinaryColor {
		private final int red, green, blue;

		public OrdinaryColor(int red, int green, int blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}

	public static final class BlockData {
		private final MaterialData materialData;

		public BlockData(Material material, byte data) {
			this.materialData = new MaterialData(material, data);
		}
	}
}

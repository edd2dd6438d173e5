/* Stand-in for a Bukkit entity: a type name, a location and a velocity. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private final String type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(String type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Returns nothing, where Bukkit's teleport returns whether it succeeded.
	 */
	public void teleport(Location to) {
		location = to.clone();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
		System.out.println(this + " gets velocity " + velocity);
	}

	@Override
	public String toString() {
		return type;
	}
}

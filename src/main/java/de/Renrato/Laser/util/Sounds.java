package de.Renrato.Laser.util;

import org.bukkit.Sound;

/**
 * Sound names changed with Minecraft 1.9; getSound returns the constant that the running server
 * has: the new name, else the old one.
 */
public class Sounds {

	public static enum OLD {
		FIRE_IGNITE,
		CAT_HISS
	}

	public static enum NEW {
		ITEM_FIRECHARGE_USE,
		ENTITY_CAT_HISS
	}

	public static Sound getSound(OLD oldSound, NEW newSound) {
		try {
			return Sound.valueOf(newSound.name());
		} catch (IllegalArgumentException e) {
			return Sound.valueOf(oldSound.name());
		}
	}
}

/* Stand-in for a Bukkit living entity: 20 health, damage through EntityDamageByEntityEvent, potion effects. */
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

	public LivingEntity(String type, Location location) {
		super(type, location);
	}

	public Location getEyeLocation() {
		// 1.62 for every type; Bukkit uses each type's eye height.
		return getLocation().add(0, 1.62, 0);
	}

	public double getHealth() {
		return health;
	}

	public void damage(double amount, Entity source) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled())
			return;
		// Health floors at 0 but nothing dies, unlike Bukkit.
		health = Math.max(0, health - amount);
		System.out.println(this + " takes " + amount + " damage from " + source + ", health " + health);
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType()))
			return false;
		effects.put(effect.getType(), effect);
		System.out.println(this + " gets effect " + effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null)
			System.out.println(this + " loses effect " + type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}
}

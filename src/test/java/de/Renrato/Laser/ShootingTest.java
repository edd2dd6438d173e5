/*
 * Tests of the laser in use. After arm gives Steve the laser and ammo, a right click shoots and a
 * left click toggles the scope. Each shot is judged by the particles, sounds, explosions and
 * velocities the server prints. Mobs and blocks are placed straight ahead on the z axis, Bundle
 * values are set directly between shots, and tick(10) waits out the cooldown.
 */
package de.Renrato.Laser;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.Renrato.Laser.LaserPlugin.Message;
import de.Renrato.Laser.util.ConfigUtil.Bundle;
import fr.neatmonster.nocheatplus.checks.CheckType;
import fr.neatmonster.nocheatplus.hooks.NCPExemptionManager;

/** Shooting, what the beam hits, the scope, and NoCheatPlus; Steve holds the laser, facing +z. */
class ShootingTest extends ServerTest {

	@BeforeEach
	void arm() {
		command(steve, "laser");
		printed();
	}

	String shoot() {
		click(steve, Action.RIGHT_CLICK_AIR);
		return printed();
	}

	LivingEntity spawn(String type, double z) {
		return server.getWorld().spawn(type, new Location(server.getWorld(), 0.5, 64, z));
	}

	/**
	 * Blocks go at y 65, the height the beam travels at for a player standing at y 64.
	 */
	void block(int z, Material type) {
		server.getWorld().getBlockAt(0, 65, z).setType(type);
	}

	@Test
	void shotFiresBeamSoundAndKnockbackUsingAmmoThenCools() {
		String shot = shoot();
		// The default length of 20 gives 201 dust particles, and the first one is 1.1 above
		// Steve's feet.
		assertEquals(201, count(shot, "particle REDSTONE"));
		assertTrue(shot.contains("particle REDSTONE at 0.50 65.10 0.50 count 0 offset 1.0 0.0 0.0 extra 1.0"));
		assertTrue(shot.contains("sound ENTITY_FIREWORK_BLAST at 0.50 65.10 0.50 volume 1.0 pitch 2.0"));
		// The knockback pushes Steve back against his facing, with a lift of 0.1.
		assertEquals("0.00 0.10 -1.00", steve.getVelocity().toString());
		assertEquals(31, amountOf(steve, laser.bekommeMun()));

		// A second shot in the same tick is refused while the laser cools.
		String cooling = shoot();
		assertTrue(cooling.contains("[to Steve] " + laser.getLangString(Message.laserCooling)));
		assertEquals(0, count(cooling, "particle REDSTONE"));
		tick(10);
		assertEquals(201, count(shoot(), "particle REDSTONE"));
	}

	@Test
	void unknownSoundFallsBackToTheCatHiss() {
		Bundle.OPTIONS_SOUND_NAME.value = "NO_SUCH_SOUND";
		assertTrue(shoot().contains("sound ENTITY_CAT_HISS at 0.50 65.10 0.50 volume 0.8 pitch 2.0"));
	}

	@Test
	void lastAmmoIsRemovedThenShotsAreDenied() {
		steve.getInventory().getItem(1).setAmount(1);
		shoot();
		// Using the last ammo item empties its slot rather than leaving a stack of zero.
		assertNull(steve.getInventory().getItem(1));
		tick(10);
		String denied = shoot();
		assertTrue(denied.contains("[to Steve] " + laser.getLangString(Message.laserAmmoNeeded)));
		assertEquals(0, count(denied, "particle REDSTONE"));
	}

	@Test
	void shotWithoutLaserUseDoesNothing() {
		Player alex = server.join("Alex", false);
		alex.getInventory().addItem(laser.bekommeLaser());
		// Alex is not op and lacks permission to use the laser, so his click is not cancelled and
		// nothing is drawn.
		assertFalse(click(alex, Action.RIGHT_CLICK_AIR).isCancelled());
		assertEquals(0, count(printed(), "particle"));
	}

	@Test
	void beamHurtsMobsAndBreaksListedBlocks() {
		LivingEntity zombie = spawn("ZOMBIE", 6);
		block(3, Material.DIRT);
		block(4, Material.STONE);
		// The beam goes on through blocks, so it passes the dirt and the stone and reaches the
		// zombie at z 6.
		Bundle.OPTIONS_STOPWHENHITTINGBLOCK.value = false;
		Bundle.OPTIONS_DESTROYBLOCKS.value = true;
		String shot = shoot();
		// One hit of the default damage 5.0 takes the zombie from 20 to 15 health, marked by one
		// angry particle at its feet.
		assertEquals(15, zombie.getHealth());
		assertEquals(1, count(shot, "particle VILLAGER_ANGRY at 0.50 64.00 6.00"));
		assertEquals(Material.AIR, server.getWorld().getBlockAt(0, 65, 3).getType());
		assertTrue(shot.contains("particle BLOCK_CRACK DIRT(0) at 0.50 65.50 3.50 count 50"));
		// Only materials in the config list break: the dirt goes, with crack particles at its
		// centre, while the stone stays.
		assertEquals(Material.STONE, server.getWorld().getBlockAt(0, 65, 4).getType());
	}

	@Test
	void beamSparesPlayersUnlessDamagePlayersIsOn() {
		Player alex = server.join("Alex", false);
		alex.teleport(new Location(server.getWorld(), 0.5, 64, 6));
		shoot();
		assertEquals(20, alex.getHealth());
		tick(10);
		Bundle.OPTIONS_DAMAGEPLAYERS.value = true;
		shoot();
		assertEquals(15, alex.getHealth());
	}

	@Test
	void beamStopsAtSolidBlocksAndReflectsAtGlass() {
		LivingEntity ahead = spawn("ZOMBIE", 9);
		LivingEntity behind = spawn("SKELETON", -3);
		// Long grass is not solid and lets the beam through. The stone at z 6 stops the beam
		// before it reaches the zombie at z 9.
		block(5, Material.LONG_GRASS);
		block(6, Material.STONE);
		Bundle.OPTIONS_EXPLOSIONWHENHITTINGBLOCK.value = true;
		String shot = shoot();
		assertEquals(20, ahead.getHealth());
		assertTrue(shot.contains("explosion at 0.53 65.13 6.03 power 1.0"));

		Bundle.OPTIONS_DESTROYBLOCKS.value = true;
		permissionDefault("laser.use.blocks", "false");
		tick(10);
		shot = shoot();
		assertTrue(shot.contains("explosion at 0.53 65.13 6.03 power 1.0"));
		// With laser.use.blocks denied, the stone still explodes but is not broken.
		assertFalse(shot.contains("breaking blocks"));

		block(6, Material.GLASS);
		tick(10);
		// Glass turns the beam back: there is no explosion, the zombie ahead is unhurt and the
		// skeleton behind at z -3 loses 5 health.
		assertFalse(shoot().contains("explosion"));
		assertEquals(20, ahead.getHealth());
		assertEquals(15, behind.getHealth());
	}

	@Test
	void scopeSlowsRaisesTheShotAndEndsOnSlotChangeOrQuit() {
		click(steve, Action.LEFT_CLICK_AIR);
		assertTrue(steve.hasPotionEffect(PotionEffectType.SLOW) && steve.hasPotionEffect(PotionEffectType.JUMP));
		String shot = shoot();
		// While scoped, the shot starts 0.5 higher, at 65.60 instead of 65.10, and gives no
		// knockback.
		assertTrue(shot.contains("particle REDSTONE at 0.50 65.60 0.50"));
		assertFalse(shot.contains("velocity"));

		call(new PlayerItemHeldEvent(steve));
		assertFalse(steve.hasPotionEffect(PotionEffectType.SLOW));
		click(steve, Action.LEFT_CLICK_AIR);
		server.quit(steve);
		assertFalse(laser.imScope(steve));
	}

	@Test
	void shooterIsExemptFromNoCheatPlusForTwoTicks() {
		// callEvent is called directly, so no tick runs before the first check. The exemption
		// holds through one tick and is gone after the second.
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, steve.getItemInHand()));
		assertTrue(NCPExemptionManager.isExempted(steve, CheckType.ALL));
		tick(1);
		assertTrue(NCPExemptionManager.isExempted(steve, CheckType.ALL));
		tick(1);
		assertFalse(NCPExemptionManager.isExempted(steve, CheckType.ALL));
	}

	@Test
	void invertedShootingSwapsTheClicks() {
		Bundle.OPTIONS_INVERTSHOOTING.value = true;
		// With inverted shooting, the right click scopes and the left click shoots.
		click(steve, Action.RIGHT_CLICK_AIR);
		assertTrue(laser.imScope(steve));
		click(steve, Action.LEFT_CLICK_AIR);
		assertEquals(201, count(printed(), "particle REDSTONE"));
	}
}

/*
 * Tests of enabling, disabling and the commands, run against the server that ServerTest sets up.
 * Enabling writes the default config, loads its values into Bundle and registers the listeners.
 * The commands give the laser and ammo according to permissions, while reload, restart and edits
 * on disk change lengths, names and languages. Each step goes through a helper that ticks once,
 * and the test then reads the printed output, the inventories or Bundle.
 */
package de.Renrato.Laser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import de.Renrato.Laser.LaserPlugin.Message;
import de.Renrato.Laser.util.ConfigUtil.Bundle;
import de.Renrato.Laser.util.ConfigUtil.ConfigGUI;

/** Enabling, disabling, the commands, the laser's name and the language. */
class CommandTest extends ServerTest {

	@Test
	void enableWritesDefaultsFillsBundleAndRegistersListeners() throws Exception {
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			// The config on disk must parse to the same YAML tree as the bundled default. The cast
			// makes assertEquals take its Object overload for the generic result of load.
			assertEquals((Object) new Yaml().load(defaults), new Yaml().load(Files.newInputStream(configFile().toPath())));
		}
		assertEquals(20, Bundle.OPTIONS_LENGTH.value);
		assertEquals(5.0, Bundle.OPTIONS_DAMAGE.value);
		assertEquals(Arrays.asList("DIRT", "GRASS", "SAND", "GRAVEL"), Bundle.OPTIONS_MATERIALS.value);
		assertEquals("\u00A7aHere is your laser equipment!", laser.getLangString(Message.laserGetMsg));
		// This is true because ServerTest loads the NoCheatPlus classes beside Laser.
		assertTrue(LaserPlugin.hasNCP);
		assertTrue(printed().contains("Laser enabled!"));

		steve.getInventory().addItem(laser.bekommeLaser());
		// A different listener, named in each message, cancels each of these three events, so all
		// three being cancelled shows that each listener was registered on enable.
		assertTrue(click(steve, Action.RIGHT_CLICK_AIR).isCancelled(), "LaserListener");
		assertTrue(click(steve, Action.LEFT_CLICK_AIR).isCancelled(), "AimListener");
		assertTrue(call(new InventoryClickEvent(steve, Bukkit.createInventory(null, 36, ConfigGUI.MAIN_TITLE), 40)).isCancelled(), "ConfigGUI");
	}

	@Test
	void disableEndsTheScope() {
		command(steve, "laser");
		click(steve, Action.LEFT_CLICK_AIR);
		assertTrue(steve.hasPotionEffect(PotionEffectType.SLOW));
		// Disabling the plug-in while Steve is scoped must take away both scope effects.
		server.getPluginManager().disablePlugins();
		assertFalse(steve.hasPotionEffect(PotionEffectType.SLOW));
		assertFalse(steve.hasPotionEffect(PotionEffectType.JUMP));
		assertTrue(printed().contains("Laser has been disabled!"));
	}

	@Test
	void laserGivesLaserAndAmmoToPermittedPlayersOnly() {
		command(steve, "laser");
		assertTrue(laser.bekommeLaser().isSimilar(steve.getInventory().getItem(0)));
		assertEquals(32, amountOf(steve, laser.bekommeMun()));
		assertTrue(printed().contains("[to Steve] " + laser.getLangString(Message.laserGetMsg)));

		// Alex joins without op, so he lacks the permission and his first slot stays empty.
		Player alex = server.join("Alex", false);
		command(alex, "laser");
		assertNull(alex.getInventory().getItem(0));
		assertTrue(printed().contains("[to Alex] " + laser.getLangString(Message.noPermissionMsg)));

		server.dispatchCommand(server.getConsoleSender(), "laser");
		assertTrue(printed().contains("[console] " + laser.getLangString(Message.consoleChatErrorMsg)));
	}

	@Test
	void laserWithNameGivesToThatPlayer() {
		Player alex = server.join("Alex", false);
		// The lowercase name still finds Alex, because names are matched regardless of case.
		command(steve, "laser alex");
		assertTrue(laser.bekommeLaser().isSimilar(alex.getInventory().getItem(0)));
		assertEquals(32, amountOf(alex, laser.bekommeMun()));
		assertTrue(printed().contains("[to Alex] " + laser.getLangString(Message.laserGetMsg)));

		command(steve, "laser Nobody");
		assertTrue(printed().contains("[to Steve] \u00A7cPlayer not found!"));

		// Even with laser.get granted to everyone, Alex is refused when he names another player,
		// so giving the laser to someone else needs more than laser.get.
		permissionDefault("laser.get", "true");
		command(alex, "laser Steve");
		assertNull(steve.getInventory().getItem(0));
		assertTrue(printed().contains("[to Alex] " + laser.getLangString(Message.noPermissionMsg)));
	}

	@Test
	void reloadPicksUpTheEditedConfig() throws Exception {
		editConfig("length: 20", "length: 3");
		editConfig("'&4&lLaser'", "'&2Ray'");
		editConfig("'&7Shoots a laser beam'", "'&7Zap'");
		command(steve, "laser reload");
		assertEquals(3, Bundle.OPTIONS_LENGTH.value);

		command(steve, "laser");
		ItemMeta meta = steve.getItemInHand().getItemMeta();
		assertEquals("\u00A72Ray", meta.getDisplayName());
		assertEquals(Arrays.asList("\u00A77Zap"), meta.getLore());
		// This discards the earlier output, so the count below covers only the shot.
		printed();
		click(steve, Action.RIGHT_CLICK_AIR);
		// With length 3 the beam prints 3 × 10 + 1 = 31 dust particles, which fits the 201 that
		// ShootingTest expects for the default length of 20.
		assertEquals(31, count(printed(), "particle REDSTONE"));
	}

	@Test
	void laserAmmoGivesTheAmountAsked() {
		command(steve, "laserammo");
		assertEquals(32, amountOf(steve, laser.bekommeMun()));
		command(steve, "laserammo 150");
		// The 150 asked for are added to the 32 already held, giving 182.
		assertEquals(182, amountOf(steve, laser.bekommeMun()));
		printed();
		// An argument that is not a number adds nothing and is answered with the usage text.
		command(steve, "laserammo many");
		assertEquals(182, amountOf(steve, laser.bekommeMun()));
		assertTrue(printed().contains("[to Steve] \u00A7c/laserammo [Amount]"));
	}

	@Test
	void laserIsNamedByTheConfig() {
		ItemStack item = laser.bekommeLaser();
		assertEquals(Material.DIODE, item.getType());
		assertEquals("\u00A74\u00A7lLaser", item.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("\u00A77Shoots a laser beam"), item.getItemMeta().getLore());
	}

	@Test
	void messagesComeFromTheChosenLanguage() throws Exception {
		editConfig("language: eng", "language: deu");
		// This inserts a deu section holding only noPermissionMsg under lang. The restart
		// re-enables the plug-in, so the new language is read.
		editConfig("lang:\n", "lang:\n  deu:\n    noPermissionMsg: '&cKeine Rechte!'\n");
		restart();
		command(server.join("Alex", false), "laser");
		assertTrue(printed().contains("[to Alex] \u00A7cKeine Rechte!"));
	}
}

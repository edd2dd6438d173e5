/*
 * Tests of the GUI that /laserconfig opens. Each setting in the main inventory leads to a boolean,
 * integer or double dialog, a chest of materials or a crafting grid editor. A choice is confirmed
 * through slot 17 or by closing the inventory, and the value must then show both in Bundle and in
 * config.yml as read back by saved(). The last test checks that saved crafting grids become the
 * registered recipes after a restart.
 */
package de.Renrato.Laser;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import de.Renrato.Laser.LaserPlugin.Message;
import de.Renrato.Laser.util.ConfigUtil.Bundle;
import de.Renrato.Laser.util.ConfigUtil.ConfigGUI;

/** The config GUI, its dialogs and editors, and the recipes they lead to. */
class ConfigGuiTest extends ServerTest {

	/** Opens the config GUI and clicks the item that starts with name; the next tick opens what it leads to. */
	Inventory open(String name) {
		command(steve, "laserconfig");
		clickSlot(steve, slot(steve.getOpenInventory(), name));
		return steve.getOpenInventory();
	}

	FileConfiguration saved() {
		return FileConfiguration.load(configFile(), null);
	}

	@Test
	void configShowsEverySettingWithItsValue() {
		command(steve, "laserconfig");
		Inventory gui = steve.getOpenInventory();
		assertEquals(ConfigGUI.MAIN_TITLE, gui.getTitle());
		// Each filled slot is either a public Bundle field or one of the two crafting entries, so
		// the number of non-null slots must be the field count + 2.
		assertEquals(Bundle.class.getFields().length + 2, gui.getSize() - Collections.frequency(Arrays.asList(gui.getContents()), null));
		assertTrue(gui.getItem(slot(gui, "Length")).getItemMeta().getDisplayName().endsWith("20"));
		assertNotEquals(-1, slot(gui, "Ammo crafting"));
		assertNotEquals(-1, slot(gui, "Laser crafting"));

		Player alex = server.join("Alex", false);
		command(alex, "laserconfig");
		// A non-op gets no inventory, only the denial.
		assertNull(alex.getOpenInventory());
		assertTrue(printed().contains("[to Alex] " + laser.getLangString(Message.noPermissionMsg)));
	}

	@Test
	void booleanDialogSavesTheChosenValue() {
		assertEquals(ConfigGUI.BOOLEAN_TITLE, open("Knockback").getTitle());
		clickSlot(steve, 2);
		// Slot 2 picks false. The third lore line of the confirm item at slot 17 shows that
		// choice, and substring(2) cuts off the two-character colour code.
		assertEquals("to false", steve.getOpenInventory().getItem(17).getItemMeta().getLore().get(2).substring(2));
		clickSlot(steve, 17);
		assertFalse(Bundle.OPTIONS_KNOCKBACK.value);
		assertEquals(false, saved().get("options.knockback"));
		tick(1);
		assertEquals(ConfigGUI.MAIN_TITLE, steve.getOpenInventory().getTitle());
	}

	@Test
	void integerDialogAddsAndSubtracts() {
		assertEquals(ConfigGUI.INT_TITLE, open("Length").getTitle());
		// Starting from the default 20, the clicks on slots 4 and 0 together raise the length by 9
		// to 29 before slot 17 saves it.
		clickSlot(steve, 4);
		clickSlot(steve, 0);
		clickSlot(steve, 17);
		assertEquals(29, Bundle.OPTIONS_LENGTH.value);
		assertEquals(29, saved().get("options.length"));
		tick(1);
		assertEquals(ConfigGUI.MAIN_TITLE, steve.getOpenInventory().getTitle());
	}

	@Test
	void doubleDialogAddsAndSubtracts() {
		assertEquals(ConfigGUI.DOUBLE_TITLE, open("Damage:").getTitle());
		// The clicks on slots 5 and 2 take the damage from its default 5.0 down to 1.0.
		clickSlot(steve, 5);
		clickSlot(steve, 2);
		clickSlot(steve, 17);
		assertEquals(1.0, Bundle.OPTIONS_DAMAGE.value);
		assertEquals(1.0, saved().get("options.damage"));
	}

	@Test
	void materialsChestSavesTheBlocksInItOnly() {
		Inventory chest = open("Materials");
		assertEquals(ConfigGUI.STRING_INVENTORY_TITLE, chest.getTitle());
		// Slot 2 shows SAND, the third of the default materials.
		assertEquals(Material.SAND, chest.getItem(2).getType());
		chest.setItem(10, new ItemStack(Material.STONE));
		// REDSTONE is not a block, so only STONE joins the list, appended after the four defaults
		// when the chest closes.
		chest.setItem(11, new ItemStack(Material.REDSTONE));
		printed();
		steve.closeInventory();
		assertEquals(Arrays.asList("DIRT", "GRASS", "SAND", "GRAVEL", "STONE"), saved().getStringList("options.materials"));
		assertEquals(Arrays.asList("DIRT", "GRASS", "SAND", "GRAVEL", "STONE"), Bundle.OPTIONS_MATERIALS.value);
		assertTrue(printed().contains("[to Steve] " + laser.getLangString(Message.configValueGuiUpdated)));
	}

	@Test
	void craftingEditorsSaveTheGridWithTheResultSlotFirst() {
		for (String[] editor : new String[][] { { "Laser crafting", ConfigGUI.STRING_CRAFTING_LASER_TITLE, "options.crafting" },
				{ "Ammo crafting", ConfigGUI.STRING_CRAFTING_AMMO_TITLE, "options.ammocrafting" } }) {
			Inventory grid = open(editor[0]);
			assertEquals(editor[1], grid.getTitle());
			grid.setItem(5, new ItemStack(Material.NETHER_STAR));
			steve.closeInventory();
			// The list has ten entries: index 0 is the result slot and indexes 1 to 9 are the
			// grid. The star placed in inventory slot 5 therefore lands at index 5.
			assertEquals(Arrays.asList("AIR", "AIR", "AIR", "AIR", "AIR", "NETHER_STAR", "AIR", "AIR", "AIR", "AIR"), saved().getStringList(editor[2]));
			// Reopening the editor shows the saved grid again.
			assertEquals(Material.NETHER_STAR, open(editor[0]).getItem(5).getType());
			steve.closeInventory();
		}
	}

	@Test
	void recipesFollowTheSavedGridOrTheDefault() throws Exception {
		String defaults = printed();
		assertTrue(defaults.contains("recipe added: shaped DIODE x1 \"\u00A74\u00A7lLaser\" [\u00A77Shoots a laser beam] [SSS, RNR, SSS]"));
		assertTrue(defaults.contains("recipe added: shapeless REDSTONE x8"));

		laser.c.set("options.crafting", Arrays.asList("AIR", "STONE", "AIR", "AIR", "AIR", "NETHER_STAR", "AIR", "AIR", "AIR", "REDSTONE"));
		laser.c.set("options.ammocrafting", Arrays.asList("AIR", "REDSTONE"));
		laser.saveConfig();
		restart();
		String custom = printed();
		// List entries 1, 5 and 9 become grid cells 0, 4 and 8, each under its own key, and the
		// AIR cells are left out of the map.
		assertTrue(custom.contains("[012, 345, 678] {0=STONE, 4=NETHER_STAR, 8=REDSTONE}"));
		assertTrue(custom.contains("recipe added: shapeless REDSTONE x8"));
		// restart builds a new server, so only the two recipes of this start are counted.
		assertEquals(2, server.getRecipes().size());
	}
}

/*
 * Declares the plugin's settings as public static fields, one field per setting. Each field pairs
 * a starting value with an icon item built by IS. IS makes a one-item stack with an item damage
 * value, a yellow display name and a dark gray description line. The fields are public and not
 * final, so any code can replace them or change their values. Each IS call runs once, while the
 * class initializes its static fields.
 */
package de.Renrato.Laser.util.ConfigUtil;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Bundle {
	/**
	 * Starts at 0, like the cooldown setting below. Each setting's icon text is a name line and a
	 * single lore line.
	 */
	public static IntConfigSetting OPTIONS_LENGTH = new IntConfigSetting(0, IS(Material.PAPER, 0, ChatColor.YELLOW + "Length:", ChatColor.DARK_GRAY + "The length of the laser beam"));
	public static IntConfigSetting OPTIONS_COOLDOWN = new IntConfigSetting(0, IS(Material.WATCH, 0, ChatColor.YELLOW + "Cooldown:", ChatColor.DARK_GRAY + "The time in ticks your laser needs to cool"));
	public static BooleanConfigSetting OPTIONS_DAMAGEENABLED = new BooleanConfigSetting(false, IS(Material.WOOD_SWORD, 0, ChatColor.YELLOW + "Damage enabled:", ChatColor.DARK_GRAY + "Should the laser damage mobs?"));
	public static BooleanConfigSetting OPTIONS_DAMAGEPLAYERS = new BooleanConfigSetting(false, IS(Material.DIAMOND_SWORD, 0, ChatColor.YELLOW + "Damage players:", ChatColor.DARK_GRAY + "Should the laser damage players?"));
	/**
	 * The potion icon passes 8268 through IS as its item damage. That value is cast to short.
	 */
	public static DoubleConfigSetting OPTIONS_DAMAGE = new DoubleConfigSetting(5.0, IS(Material.POTION, 8268, ChatColor.YELLOW + "Damage:", ChatColor.DARK_GRAY + "The amount of damage"));
	public static BooleanConfigSetting OPTIONS_DESTROYBLOCKS = new BooleanConfigSetting(false, IS(Material.GOLD_PICKAXE, 0, ChatColor.YELLOW + "Destroy blocks:", ChatColor.DARK_GRAY + "Should the laser be used as a mining tool?"));
	/**
	 * Starts with a null value, like the name, lore and sound name settings. Code that reads these
	 * must cope with null until a value is set.
	 */
	public static CustomConfigSetting OPTIONS_MATERIALS = new CustomConfigSetting(null, IS(Material.CHEST, 0, ChatColor.YELLOW + "Materials:", ChatColor.DARK_GRAY + "Breakable materials"));
	public static BooleanConfigSetting OPTIONS_STOPWHENHITTINGBLOCK = new BooleanConfigSetting(false, IS(Material.IRON_FENCE, 0, ChatColor.YELLOW + "Stop when hitting block:", ChatColor.DARK_GRAY + "Should the beam stop when hitting a block?"));
	/**
	 * This glass icon is identical to the one used by the aiming setting. Only the name and lore
	 * text tell the two apart.
	 */
	public static BooleanConfigSetting OPTIONS_REFLECTWHENHITTINGGLASS = new BooleanConfigSetting(false, IS(Material.GLASS, 0, ChatColor.YELLOW + "Reflection when hitting a glass block:", ChatColor.DARK_GRAY + "Should the beam reflect when hitting a glass block?"));
	public static BooleanConfigSetting OPTIONS_EXPLOSIONWHENHITTINGBLOCK = new BooleanConfigSetting(false, IS(Material.TNT, 0, ChatColor.YELLOW + "Explosion:", ChatColor.DARK_GRAY + "Should the laser beam create an explosion when hitting a block?"));
	public static BooleanConfigSetting OPTIONS_AMMONEEDED = new BooleanConfigSetting(false, IS(Material.REDSTONE, 0, ChatColor.YELLOW + "Ammo needed:", ChatColor.DARK_GRAY + "Should the laser consume ammunition?"));
	public static BooleanConfigSetting OPTIONS_CRAFTABLEAMMO = new BooleanConfigSetting(false, IS(Material.WORKBENCH, 0, ChatColor.YELLOW + "Craftable ammo:", ChatColor.DARK_GRAY + "Should ammunition be craftable?"));
	/**
	 * Shares the workbench icon with the craftable ammo setting.
	 */
	public static BooleanConfigSetting OPTIONS_CRAFTABLELASER = new BooleanConfigSetting(false, IS(Material.WORKBENCH, 0, ChatColor.YELLOW + "Craftable laser:", ChatColor.DARK_GRAY + "Should the laser be craftable?"));
	public static BooleanConfigSetting OPTIONS_KNOCKBACK = new BooleanConfigSetting(false, IS(Material.ENCHANTED_BOOK, 0, ChatColor.YELLOW + "Knockback:", ChatColor.DARK_GRAY + "Knockback effect when shooting?"));
	public static BooleanConfigSetting OPTIONS_AIMING = new BooleanConfigSetting(false, IS(Material.GLASS, 0, ChatColor.YELLOW + "Aiming:", ChatColor.DARK_GRAY + "Zoom with clicking"));
	public static BooleanConfigSetting OPTIONS_INVERTSHOOTING = new BooleanConfigSetting(false, IS(Material.DIODE, 0, ChatColor.YELLOW + "Invert shooting:", ChatColor.DARK_GRAY + "Shooting with left-clicking or right-clicking?"));
	public static CustomConfigSetting OPTIONS_NAME = new CustomConfigSetting(null, IS(Material.PAPER, 0, ChatColor.YELLOW + "Name:", ChatColor.DARK_GRAY + "The name of the laser"));
	public static CustomConfigSetting OPTIONS_LORE = new CustomConfigSetting(null, IS(Material.PAPER, 0, ChatColor.YELLOW + "Lore:", ChatColor.DARK_GRAY + "The lore of the laser"));
	/**
	 * Starts at 356, while the sub-ID setting below starts at 0.
	 */
	public static IntConfigSetting OPTIONS_ID = new IntConfigSetting(356, IS(Material.PAPER, 0, ChatColor.YELLOW + "ID:", ChatColor.DARK_GRAY + "The ID of the laser"));
	public static IntConfigSetting OPTIONS_SUBID = new IntConfigSetting(0, IS(Material.PAPER, 0, ChatColor.YELLOW + "Sub-ID:", ChatColor.DARK_GRAY + "The sub-ID of the laser"));
	/**
	 * The three color settings start at 255, 0 and 0. Their pane icons use item damage 1, 10 and
	 * 12.
	 */
	public static IntConfigSetting OPTIONS_COLOR_RED = new IntConfigSetting(255, IS(Material.STAINED_GLASS_PANE, 1, ChatColor.YELLOW + "Color - red:", ChatColor.DARK_GRAY + "Red color amount"));
	public static IntConfigSetting OPTIONS_COLOR_GREEN = new IntConfigSetting(0, IS(Material.STAINED_GLASS_PANE, 10, ChatColor.YELLOW + "Color - green:", ChatColor.DARK_GRAY + "Green color amount"));
	public static IntConfigSetting OPTIONS_COLOR_BLUE = new IntConfigSetting(0, IS(Material.STAINED_GLASS_PANE, 12, ChatColor.YELLOW + "Color - blue:", ChatColor.DARK_GRAY + "Blue color amount"));
	public static CustomConfigSetting OPTIONS_SOUND_NAME = new CustomConfigSetting(null, IS(Material.JUKEBOX, 0, ChatColor.YELLOW + "Sound Name:", ChatColor.DARK_GRAY + "The sound being played when shooting"));
	/**
	 * Volume and pitch both start at 0. The ranges quoted in the lore are not enforced anywhere in
	 * this class.
	 */
	public static DoubleConfigSetting OPTIONS_SOUND_VOLUME = new DoubleConfigSetting(0, IS(Material.NOTE_BLOCK, 0, ChatColor.YELLOW + "Sound Volume:", ChatColor.DARK_GRAY + "The volume of the sound (between 0 and 1)"));
	public static DoubleConfigSetting OPTIONS_SOUND_PITCH = new DoubleConfigSetting(0, IS(Material.NOTE_BLOCK, 0, ChatColor.YELLOW + "Sound Pitch:", ChatColor.DARK_GRAY + "The pitch of the sound (between 0 and 2)"));
	/**
	 * Builds a stack of one item of the given material. The damage argument is narrowed to short,
	 * so out-of-range values wrap; for example, 70000 becomes 4464. The lore varargs become the
	 * lore list, and passing no lore arguments gives an empty list.
	 */
	public static ItemStack IS(Material m, int damage, String name, String... lore){
		ItemStack is = new ItemStack(m, 1, (short) damage);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		im.setLore(Arrays.asList(lore));
		// getItemMeta returns a copy, so the name and lore only apply once the meta is written
		// back here.
		is.setItemMeta(im);
		return is;
	}
}

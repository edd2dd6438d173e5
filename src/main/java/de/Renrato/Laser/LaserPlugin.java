/*
 * Main plugin class for a laser item. On enable it loads the config with its defaults, copies
 * config values into the Bundle settings by reflection, registers the three listeners, adds
 * crafting recipes if the Bundle flags allow it, and fills the lang map for the chosen language.
 * The /laser, /laserammo and /laserconfig commands hand out the laser and ammo items or open the
 * config GUI. The imScope list holds the names of players who are scoped; addScope and removeScope
 * switch their potion effects and play a sound. setupLang must run before getLangString, because
 * every message is looked up in lang.
 */
package de.Renrato.Laser;

import de.Renrato.Laser.Listener.AimListener;
import de.Renrato.Laser.Listener.LaserListener;
import de.Renrato.Laser.util.ConfigUtil.Bundle;
import de.Renrato.Laser.util.ConfigUtil.ConfigGUI;
import de.Renrato.Laser.util.ConfigUtil.ConfigSetting;
import de.Renrato.Laser.util.Sounds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LaserPlugin extends JavaPlugin {

	/**
	 * Display name given to every laser built by bekommeLaser; setupBundle sets it from options.name,
	 * with '&' colour codes turned into chat colour codes.
	 */
	public static String STRING_LASER = ChatColor.translateAlternateColorCodes('&', "&4&lLaser");
	/**
	 * One shared list is set as the lore of every laser item; setupBundle fills it from options.lore,
	 * colour codes translated.
	 */
	public static List<String> LORE_LASER = new ArrayList<>();

	public final static String STRING_LASER_MUN = ChatColor.translateAlternateColorCodes('&', "&8Laser Ammo");

	public final static String PERM_GET = "laser.get";
	public final static String PERM_GET_OTHER = "laser.get.other";
	public final static String PERM_USE = "laser.use";
	public final static String PERM_USE_BLOCKS = "laser.use.blocks";
	public final static String PERM_CONFIG = "laser.config";

	// Config
	public FileConfiguration c;

	// other Lists
	public ArrayList<String> imScope = new ArrayList<>();


	/**
	 * Global access to every Lang String, keyed by message name
	 */
	HashMap<String, String> lang = new HashMap<>();

	/**
	 * getLangString looks each constant up by name(), so each name must match a key under
	 * lang.<language>. in the config.
	 */
	public static enum Message {
		consoleChatErrorMsg,
		noPermissionMsg,
		laserGetMsg,
		configValueMsg,
		configValueErrorMsg,
		configValueSuccessMsg,
		configValueListMsg,
		configValueGuiUpdated,
		laserAmmoNeeded,
		laserCooling
	}

	/**
	 * Set once in onEnable from whether the NoCheatPlus plugin is enabled; it is static so other
	 * classes can read it without a plugin reference.
	 */
	public static boolean hasNCP = false;

	@Override
	public void onEnable() {

		// Config
		this.c = getConfig();
		// copyDefaults(true) merges the bundled default values into the loaded config, so
		// saveConfig writes any missing keys to disk and later lookups find them.
		this.c.options().copyDefaults(true);
		saveConfig();

		/**
		 * Create & add Options here:
		 */
		try {
			// Must run before the Bundle.OPTIONS_CRAFTABLE* flags are read below; a failure is
			// only logged, and the flags keep whatever values they already had.
			setupBundle();
		} catch (Exception e) {
			System.out.println("[Laser] - Error while setting up the options - please check your Config!");
		}

		// Register Listener
		this.getServer().getPluginManager().registerEvents(new LaserListener(this), this);
		
		// Registration is wrapped so that a failure in ConfigGUI doesn't stop AimListener, the
		// recipes or the language setup from loading.
		try {
			this.getServer().getPluginManager().registerEvents(new ConfigGUI(this), this);
		} catch (Exception e) {
			System.err.println("Error while enabling the config option GUI!");
			e.printStackTrace();
		}
		
		this.getServer().getPluginManager().registerEvents(new AimListener(this), this);


		// Make ammo craftable
		if (Bundle.OPTIONS_CRAFTABLEAMMO.value)
			setupMunCrafting();

		if (Bundle.OPTIONS_CRAFTABLELASER.value)
			setupLaserCrafting();

		// Falls back to "eng" when options.language is not set.
		setupLang(c.getString("options.language", "eng"));

		// NoCheatPlus compat
		hasNCP = Bukkit.getPluginManager().isPluginEnabled("NoCheatPlus");

		if (hasNCP)
			System.out.println("NCP found!");

		System.out.println("Laser enabled!");
	}

	@Override
	public void onDisable() {
		// The list holds names, so a player who is offline resolves to null and is skipped.
		for (String s : imScope) {
			Player p = getServer().getPlayer(s);
			if (p == null)
				continue;

			removeScopeEffects(p);
		}

		imScope.clear();

		System.out.println("Laser has been disabled!");
	}

	/**
	 * Commands
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Commands are matched by name, case-insensitively; false is returned only for a command
		// not handled here.
		if (cmd.getName().equalsIgnoreCase("laser")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(getLangString(Message.consoleChatErrorMsg));
				return true;
			}

			// Reload
			if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
				if (!sender.hasPermission(LaserPlugin.PERM_GET)) {
					sender.sendMessage(getLangString(Message.noPermissionMsg));
					return true;
				}

				try {
					reloadConfig();
					c = getConfig();
					setupBundle();
					lang.clear();
					setupLang(c.getString("options.language", "eng"));
				} catch (Exception e) {
					System.out.println("[Laser] - Error while setting up the options - please check your Config!");
				}

				// reload done
				return true;
			}

			// Give the laser to another player
			if (args.length == 1) {
				if (!sender.hasPermission(LaserPlugin.PERM_GET_OTHER)) {
					sender.sendMessage(getLangString(Message.noPermissionMsg));
					return true;
				}

				Player p = Bukkit.getPlayer(args[0]);
				if (p != null) {
					p.getInventory().addItem(bekommeLaser());
					ItemStack mun = bekommeMun();
					mun.setAmount(32);
					p.getInventory().addItem(mun);
					p.sendMessage(getLangString(Message.laserGetMsg));
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "Player not found!");
					return true;
				}
			}

			// No args - check for Perm
			Player p = (Player) sender;
			if (p.hasPermission(LaserPlugin.PERM_GET)) {
				p.getInventory().addItem(bekommeLaser());
				ItemStack mun = bekommeMun();
				mun.setAmount(32);
				p.getInventory().addItem(mun);
				p.sendMessage(getLangString(Message.laserGetMsg));
			} else {
				p.sendMessage(getLangString(Message.noPermissionMsg));
				return true;
			}

			return true;
		}

		// LAser ammo command
		else if (cmd.getName().equalsIgnoreCase("laserammo")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(getLangString(Message.consoleChatErrorMsg));
				return true;
			}

			Player p = (Player) sender;
			// player perm check
			if (p.hasPermission(LaserPlugin.PERM_GET)) {

				ItemStack mun = bekommeMun();
				if (args.length == 0) {
					mun.setAmount(32);
					p.getInventory().addItem(mun);
				} else {
					// Has an argument
					try {
						int amount = Integer.parseInt(args[0]);
						// Amounts over 64 are added in full stacks of 64 using the same ItemStack.
						// For example, 150 adds 64 (86 left), then 64 (22 left), and the loop
						// ends; the last addItem adds 22.
						if (amount <= 64) {
							mun.setAmount(amount);
							p.getInventory().addItem(mun);
						} else {
							for (; amount > 64; amount -= 64) {
								mun.setAmount(64);
								p.getInventory().addItem(mun);
							}
							mun.setAmount(amount);
							p.getInventory().addItem(mun);
						}

					} catch (NumberFormatException e) {
						// args not a number - show usage
						p.sendMessage(ChatColor.RED + "/laserammo [Amount]");
					}
				}

				p.sendMessage(getLangString(Message.laserGetMsg));
			} else {
				// no perms
				p.sendMessage(getLangString(Message.noPermissionMsg));
				return true;
			}

			return true;
		}

		else if (cmd.getName().equalsIgnoreCase("laserconfig")) {

			if (!(sender instanceof Player)) {
				sender.sendMessage(getLangString(Message.consoleChatErrorMsg));
				return true;
			}

			Player p = (Player) sender;

			// check perms
			if (!sender.hasPermission(LaserPlugin.PERM_CONFIG)) {
				sender.sendMessage(getLangString(Message.noPermissionMsg));
				return true;
			}

			try {
				// openCompleteGUI is static; any exception tells the player "Error!" and its stack
				// trace is printed.
				ConfigGUI.openCompleteGUI(p);
			} catch (Exception e) {
				p.sendMessage("Error!");
				e.printStackTrace();
			}

			return true;
		}

		return false;
	}

	/**
	 * Laser erhalten
	 */
	public ItemStack bekommeLaser() {
		// Item type and data value come from options.id and options.subid through the numeric
		// ItemStack constructor, with the defaults shown when a key is missing.
		ItemStack is = new ItemStack(c.getInt("options.id", 356), 1, (short) c.getInt("options.subid", 0));
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(STRING_LASER);
		im.setLore(LORE_LASER);
		is.setItemMeta(im);
		return is;
	}

	/**
	 * Mun erhalten
	 */
	public ItemStack bekommeMun() {
		ItemStack is = new ItemStack(Material.REDSTONE, 1);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(STRING_LASER_MUN);
		im.setLore(Arrays.asList(ChatColor.DARK_GRAY + "Needed to power the Laser"));
		is.setItemMeta(im);
		return is;
	}

	/**
	 * Default Laser crafting
	 */
	private void setupDefaultLaserCrafting() {

		ItemStack laser = bekommeLaser();
		ShapedRecipe laserrecipe = new ShapedRecipe(laser);
		// Stone fills the top and bottom rows; the middle row is redstone, nether star, redstone.
		laserrecipe.shape("SSS", "RNR", "SSS");
		laserrecipe.setIngredient('S', Material.STONE);
		laserrecipe.setIngredient('R', Material.REDSTONE);
		laserrecipe.setIngredient('N', Material.NETHER_STAR);
		getServer().addRecipe(laserrecipe);
	}

	/**
	 * Custom Laser crafting
	 */
	@SuppressWarnings("deprecation")
	private void setupLaserCrafting() {
		try {
			ItemStack laser = bekommeLaser();
			ShapedRecipe laserrecipe = new ShapedRecipe(laser);
			// Grid slots are named by the digits '0' to '8', row by row, so slot i uses the
			// character of i.
			laserrecipe.shape("012", "345", "678");

			List<String> mats = c.getStringList("options.crafting");

			// Config list entry i+1 fills slot i, so the list needs at least ten entries, and
			// entry 0 is not read here. AIR leaves a slot empty. A short list or an unknown
			// material name throws, and the catch falls back to the default recipe.
			for (int i = 0; i < 9; i++)
				if (Material.valueOf(mats.get(i + 1)) != Material.AIR)
					laserrecipe.setIngredient(String.valueOf(i).toCharArray()[0], Material.valueOf(mats.get(i + 1)));

			getServer().addRecipe(laserrecipe);
		} catch (Exception e) {
			setupDefaultLaserCrafting();
			System.out.println("No custom crafting recipe found, enabling default one");
		}
	}

	/**
	 * Laser Ammo crafting
	 */
	private void setupDefaultMunCrafting() {
		ItemStack mun = bekommeMun();
		// Eight redstone and one sulphur, in any arrangement, craft a stack of 8 ammo.
		mun.setAmount(8);
		ShapelessRecipe munrecipe = new ShapelessRecipe(mun);
		munrecipe.addIngredient(8, Material.REDSTONE);
		munrecipe.addIngredient(Material.SULPHUR);

		getServer().addRecipe(munrecipe);
	}

	/**
	 * Custom ammo crafting
	 */
	@SuppressWarnings("deprecation")
	private void setupMunCrafting() {
		try {
			ItemStack ammo = bekommeMun();
			ShapedRecipe munrecipe = new ShapedRecipe(ammo);
			munrecipe.shape("012", "345", "678");

			List<String> mats = c.getStringList("options.ammocrafting");

			// Same slot mapping as the laser recipe, read from options.ammocrafting; any error
			// falls back to the shapeless default.
			for (int i = 0; i < 9; i++)
				if (Material.valueOf(mats.get(i + 1)) != Material.AIR)
					munrecipe.setIngredient(String.valueOf(i).toCharArray()[0], Material.valueOf(mats.get(i + 1)));

			getServer().addRecipe(munrecipe);
		} catch (Exception e) {
			setupDefaultMunCrafting();
			System.out.println("No custom ammo crafting recipe found, enabling default one");
		}
	}

	/**
	 * Setup Lang
	 */
	public void setupLang(String language) {
		// getValues(true) flattens nested sections into dotted paths. For example,
		// "lang.eng.noPermissionMsg" matches the prefix for "eng", and index 2 of the split gives
		// "noPermissionMsg". The section key "lang.eng" itself lacks the trailing dot and is
		// skipped.
		Map<String, Object> configValues = c.getValues(true);

		for (Map.Entry<String, Object> set : configValues.entrySet()) {
			// check if it's a language key
			if (set.getKey().startsWith("lang." + language + ".")) {
				String messageIdString = set.getKey().split("\\.")[2];
				lang.put(messageIdString, String.valueOf(set.getValue()));
			}
		}
	}



	/**
	 * Get the value of the corresponding lang key
	 *
	 * @param m
	 * @return String
	 */
	public String getLangString(Message m) {
		// Colour codes are translated on every lookup; the stored strings keep their raw '&' form.
		return ChatColor.translateAlternateColorCodes('&', lang.get(m.name()));
	}

	/**
	 * Umwandeln "OPTIONS_CUSTOM_MOBS" => "options.custom.mobs"
	 */
	public void setupBundle() {
		// Each public field of Bundle is read as a ConfigSetting and mapped to its config path;
		// for example, OPTIONS_CRAFTABLEAMMO becomes "options.craftableammo". An error on one
		// field is logged and the loop goes on with the next. Then the laser's name and lore follow
		// options.name and options.lore.
		for (Field f : Bundle.class.getFields()) {
			String configname = f.getName().replace('_', '.').toLowerCase();

			// Set Config value
			try {
				((ConfigSetting) f.get(null)).setValue(c.get(configname));
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println(ChatColor.RED + "at " + configname);
			}
		}

		STRING_LASER = ChatColor.translateAlternateColorCodes('&', (String) Bundle.OPTIONS_NAME.value);
		LORE_LASER = new ArrayList<>();
		for (Object line : (List<?>) Bundle.OPTIONS_LORE.value)
			LORE_LASER.add(ChatColor.translateAlternateColorCodes('&', String.valueOf(line)));
	}

	/**
	 * add Player to List
	 *
	 * @param p
	 */
	public void addScope(Player p) {
		// Keyed by name, so a second call for a player already scoped does nothing, and the
		// effects and sound are applied only once.
		if (!imScope.contains(p.getName())) {
			imScope.add(p.getName());
			// The second argument, true, forces these effects to replace any existing SLOW or JUMP
			// effect.
			p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 90001, 127, true), true);
			p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 90001, 128, true), true);
			// Played at volume 1 and pitch 2; Sounds.getSound chooses between the old and new
			// sound constant.
			p.getWorld().playSound(p.getLocation(), Sounds.getSound(Sounds.OLD.FIRE_IGNITE, Sounds.NEW.ITEM_FIRECHARGE_USE), 1, 2);
		}
	}

	/**
	 * remove
	 */
	public void removeScope(Player p) {
		if (imScope.contains(p.getName())) {
			imScope.remove(p.getName());
			p.removePotionEffect(PotionEffectType.SLOW);
			p.removePotionEffect(PotionEffectType.JUMP);

			p.getWorld().playSound(p.getLocation(), Sounds.getSound(Sounds.OLD.FIRE_IGNITE, Sounds.NEW.ITEM_FIRECHARGE_USE), 1, 2);
		}
	}

	/**
	 * Removes the effects but leaves the name in imScope; onDisable clears the whole list itself
	 * after calling this for each player.
	 */
	public void removeScopeEffects(Player p) {
		if (imScope.contains(p.getName())) {
			p.removePotionEffect(PotionEffectType.SLOW);
			p.removePotionEffect(PotionEffectType.JUMP);
			p.getWorld().playSound(p.getLocation(), Sounds.getSound(Sounds.OLD.FIRE_IGNITE, Sounds.NEW.ITEM_FIRECHARGE_USE), 1, 2);
		}
	}

	/**
	 * contains
	 */
	public boolean imScope(Player p) {
		return imScope.contains(p.getName());
	}
}

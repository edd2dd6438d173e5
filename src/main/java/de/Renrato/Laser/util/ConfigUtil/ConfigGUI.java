/*
 * Builds chest-style menus through which a player views and edits the plugin's settings, and
 * reacts to clicks and closes on them. The main menu lists each public setting held in static
 * fields of Bundle, followed by two buttons for the laser and ammo recipes. Clicking a setting
 * opens a boolean, integer or double dialog, or a material inventory; step buttons reopen the
 * dialog with the new number, and the Save book writes it to plugin.c, the Bundle setting and the
 * saved config before returning to the main menu. Material and recipe inventories are written back
 * when they are closed. Dialog state lives only in the items: slot 3 holds the current number, and
 * the book in slot 17 carries the setting text and the pending value in its lore.
 */
package de.Renrato.Laser.util.ConfigUtil;

import de.Renrato.Laser.LaserPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfigGUI implements Listener {

	LaserPlugin plugin;
	/**
	 * Titles are the only thing that tells these menus apart: each inventory here is created with
	 * no holder, and the handlers match titles case-insensitively, colour codes included.
	 */
	public static String MAIN_TITLE = ChatColor.BLUE + "Laser - Config Values:";
	public static String BOOLEAN_TITLE = ChatColor.BLUE
			+ "Laser - Change boolean value:";
	public static String INT_TITLE = ChatColor.BLUE
			+ "Laser - Change integer value:";
	public static String DOUBLE_TITLE = ChatColor.BLUE
			+ "Laser - Change double value:";
	/**
	 * These titles are built from & colour codes translated to real ones, and onCloseCustomInv
	 * uses them to decide which list to write back.
	 */
	public static final String STRING_INVENTORY_TITLE = ChatColor.translateAlternateColorCodes('&', "&aInsert blocks here:");
	public static final String STRING_CRAFTING_LASER_TITLE = ChatColor.translateAlternateColorCodes('&', "&aLaser - Insert blocks:");
	public static final String STRING_CRAFTING_AMMO_TITLE = ChatColor.translateAlternateColorCodes('&', "&aAmmo - Insert blocks:");
	/**
	 * Maps a setting's name, with colours stripped and its last character dropped, to the name of
	 * the Bundle field that holds it; onClick uses it to turn an item label back into a field.
	 */
	public HashMap<String, String> stackTitles = new HashMap<String, String>();

	public ConfigGUI(LaserPlugin plugin) throws IllegalArgumentException,
			IllegalAccessException {
		this.plugin = plugin;

		// Each declared field of Bundle is read with get(null) and cast, so each must be static
		// and hold a ConfigSetting, or the constructor throws.
		for (Field f : Bundle.class.getDeclaredFields()) {
			String s = ChatColor.stripColor(((ConfigSetting) f.get(null)).name);
			// Dropping the last character turns a name such as 'Range:' into 'Range', the same
			// text onClick gets when it splits a shown label like 'Range: 5' at its first colon.
			stackTitles.put(s.substring(0, s.length() - 1), f.getName());
		}
	}

	/**
	 * Opens a Inventory filled with ConfigSetting-Objects. It iterates through
	 * all public fields in the Bundle class and adds the GUIStack to the
	 * inventory. Then it adds the buttons for the crafting recipes at the
	 * end.
	 * 
	 * @param p
	 *            The Player which is viewing it.
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static void openCompleteGUI(Player p)
			throws IllegalArgumentException, IllegalAccessException {
		// Four rows of nine; addItem fills the first free slots in field order, so the settings
		// come first and the two recipe buttons follow them.
		Inventory inv = Bukkit.createInventory(null, 36, MAIN_TITLE);

		// getFields returns only public fields, while the constructor maps all declared ones.
		for (Field f : Bundle.class.getFields()) {
			ConfigSetting cs = (ConfigSetting) f.get(null);
			// The label is the setting's own display name, a space and the current value in gray,
			// e.g. 'Range:' with value 5 shows as 'Range: 5'; the lore is reused unchanged.
			ItemStack GUIStack = fastConstruct(cs.GUIStack.getType(), cs.GUIStack
					.getItemMeta().getDisplayName()
					+ " "
					+ ChatColor.GRAY
					+ cs.getValue(), cs.GUIStack.getItemMeta().getLore());
			inv.addItem(GUIStack);
		}

		// Both names end in a colon, so onClick, after splitting at it, sees 'Ammo crafting' or
		// 'Laser crafting', finds no setting under that text and treats the item as a recipe
		// button.
		ItemStack AmmoCraftingStack = fastConstruct(Material.WORKBENCH, ChatColor.YELLOW
				+ "Ammo crafting:", ChatColor.DARK_GRAY
				+ "The crafting recipe of the ammunition");
		ItemStack LaserCraftingStack = fastConstruct(Material.WORKBENCH, ChatColor.YELLOW
				+ "Laser crafting:", ChatColor.DARK_GRAY
				+ "The crafting recipe of the laser");
		
		inv.addItem(AmmoCraftingStack, LaserCraftingStack);
		
		p.openInventory(inv);
	}

	/**
	 * Opens a inventory with buttons to disable, enable and save a boolean
	 * in the config.
	 * 
	 * @param p
	 *            The player who is viewing it
	 * @param fieldName
	 *            The name of the field who will be changed
	 * @param atm
	 *            The boolean the field will have.
	 */
	public void openBooleanDialog(Player p, String fieldName, boolean atm) {
		// Two rows of nine; nothing about this dialog is kept in fields, so onClick reads
		// everything it needs back from the items in slots 3 and 17.
		Inventory inv = Bukkit.createInventory(null, 18, BOOLEAN_TITLE);

		// Disable and Enable save nothing; onClick just reopens this dialog with false or true,
		// which only changes the pending value shown on the book.
		inv.setItem(
				2,
				fastConstruct(Material.REDSTONE_BLOCK, ChatColor.RED + "Disable value",
						ChatColor.GRAY + "Set the value to false", ChatColor.GRAY
								+ "..."));

		// Set "Enable" option.
		inv.setItem(
				6,
				fastConstruct(Material.EMERALD_BLOCK, ChatColor.GREEN + "Enable value",
						ChatColor.GRAY + "Set the value to true", ChatColor.GRAY
								+ "..."));

		// Set "Save" option.
		inv.setItem(
				17,
				fastConstruct(Material.BOOK, ChatColor.YELLOW + "Save value",
						ChatColor.GRAY + "Saves the value for", ChatColor.GRAY
								+ fieldName, ChatColor.GRAY + "to " + atm));
		p.openInventory(inv);
	}

	/**
	 * Opens a inventory with buttons to change and save an int in the config.
	 * 
	 * @param p
	 *            The player who is viewing it
	 * @param fieldName
	 *            The name of the field who will be changed
	 * @param atm
	 *            The int the field will have.
	 */
	public void openIntDialog(Player p, String fieldName, int atm) {
		// Subtract buttons sit in slots 0 to 2 and add buttons in slots 6 down to 4, so the steps
		// mirror around the value in slot 3, with the tens next to it.
		Inventory inv = Bukkit.createInventory(null, 18, INT_TITLE);

		inv.setItem(0, fastConstruct(Material.GOLD_NUGGET, ChatColor.GOLD + "-1",
				ChatColor.GRAY + "Subtract 1 from the value"));
		inv.setItem(1, fastConstruct(Material.GOLD_INGOT, ChatColor.GOLD + "-5",
				ChatColor.GRAY + "Subtract 5 from the value"));
		inv.setItem(2, fastConstruct(Material.GOLD_BLOCK, ChatColor.GOLD + "-10",
				ChatColor.GRAY + "Subtract 10 from the value"));

		// onClick reads the current number back from this name by cutting the seven characters of
		// 'Value: ' after stripping colours, so both the prefix and slot 3 must stay as they are.
		inv.setItem(3,
				fastConstruct(Material.PAPER, ChatColor.GRAY + "Value: " + ChatColor.YELLOW
						+ atm));

		inv.setItem(6, fastConstruct(Material.GOLD_NUGGET, ChatColor.GOLD + "+1",
				ChatColor.GRAY + "Add 1 to the value"));
		inv.setItem(5, fastConstruct(Material.GOLD_INGOT, ChatColor.GOLD + "+5",
				ChatColor.GRAY + "Add 5 to the value"));
		inv.setItem(4, fastConstruct(Material.GOLD_BLOCK, ChatColor.GOLD + "+10",
				ChatColor.GRAY + "Add 10 to the value"));

		// Set "Save" option.
		inv.setItem(
				17,
				fastConstruct(Material.BOOK, ChatColor.YELLOW + "Save value",
						ChatColor.GRAY + "Saves the value for", ChatColor.GRAY
								+ fieldName, ChatColor.GRAY + "to " + atm));
		// The button names themselves, such as '+5' or '-10', are parsed as the step, so each name
		// must stay a plain signed number once colours are stripped.
		p.openInventory(inv);

	}

	/**
	 * Opens a inventory with buttons to change and save a double in the
	 * config.
	 * 
	 * @param p
	 *            The player who is viewing it
	 * @param fieldName
	 *            The name of the field who will be changed
	 * @param atm
	 *            The double the field will have.
	 */
	public void openDoubleDialog(Player p, String fieldName, double atm) {
		// Same layout and parsing as the integer dialog, with steps of 0.1, 1 and 5 added as
		// doubles.
		Inventory inv = Bukkit.createInventory(null, 18, DOUBLE_TITLE);

		inv.setItem(0, fastConstruct(Material.GOLD_NUGGET, ChatColor.GOLD + "-0.1",
				ChatColor.GRAY + "Subtract 0.1 from the value"));
		inv.setItem(1, fastConstruct(Material.GOLD_INGOT, ChatColor.GOLD + "-1",
				ChatColor.GRAY + "Subtract 1 from the value"));
		inv.setItem(2, fastConstruct(Material.GOLD_BLOCK, ChatColor.GOLD + "-5",
				ChatColor.GRAY + "Subtract 5 from the value"));

		inv.setItem(3,
				fastConstruct(Material.PAPER, ChatColor.GRAY + "Value: " + ChatColor.YELLOW
						+ atm));

		inv.setItem(6, fastConstruct(Material.GOLD_NUGGET, ChatColor.GOLD + "+0.1",
				ChatColor.GRAY + "Add 0.1 to the value"));
		inv.setItem(5, fastConstruct(Material.GOLD_INGOT, ChatColor.GOLD + "+1",
				ChatColor.GRAY + "Add 1 to the value"));
		inv.setItem(4, fastConstruct(Material.GOLD_BLOCK, ChatColor.GOLD + "+5",
				ChatColor.GRAY + "Add 5 to the value"));

		// Set "Save" option.
		inv.setItem(
				17,
				fastConstruct(Material.BOOK, ChatColor.YELLOW + "Save value",
						ChatColor.GRAY + "Saves the value for", ChatColor.GRAY
								+ fieldName, ChatColor.GRAY + "to " + atm));
		p.openInventory(inv);
	}

	/**
	 * Handles the inventoryClick-Event. Checks, if the clicked inventory is a
	 * inventory of this Class and handles the action on it.
	 * 
	 * @param e
	 *            The inventoryClickEvent
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 */
	@EventHandler
	public void onClick(InventoryClickEvent e) throws NoSuchFieldException,
			SecurityException, IllegalArgumentException, IllegalAccessException,
			NoSuchMethodException {
		// Each block below handles one menu, chosen by title; setCancelled stops the clicked item
		// from being taken or moved in that menu.
		if (e.getInventory().getTitle().equalsIgnoreCase(MAIN_TITLE)) {
			e.setCancelled(true);
			final Player p = (Player) e.getWhoClicked();
			ItemStack is = null;
			String fieldName = "";
			// A click on an empty slot, or on a raw slot past the end of this inventory where
			// getItem throws, closes the menu and leaves fieldName as the empty string.
			try {
				is = e.getInventory().getItem(e.getRawSlot());
				if (is == null)
					throw new Exception();
				// Only the label up to its first colon is looked up, so the value part is ignored;
				// the recipe buttons and unknown labels give null.
				fieldName = stackTitles.get(ChatColor.stripColor(is.getItemMeta()
						.getDisplayName().split(":")[0]));
			} catch (Exception ex) {
				p.closeInventory();
			}

			// No setting matched, so the item may be a recipe button; if is is still null, reading
			// its meta throws and the handler returns.
			if (fieldName == null || fieldName == "") {
				String stackName = null;
				try {
					stackName = ChatColor.stripColor(is.getItemMeta().getDisplayName()
							.split(":")[0]);

				} catch (Exception ex) {
					return;
				}
				if (stackName != null && stackName != "") {
					if (stackName.equalsIgnoreCase("Ammo crafting")) {
						// The next inventory is opened by a task run later on the main thread, so
						// the switch happens after this click event has finished rather than
						// inside it.
						plugin.getServer().getScheduler()
								.scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										try {
											öffneAmmoCraftingInv(p);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
	
					}
					if (stackName.equalsIgnoreCase("Laser crafting")) {
						plugin.getServer().getScheduler()
								.scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										try {
											öffneLaserCraftingInv(p);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
	
					}
				}
			}else{

			final String stackName = ChatColor.stripColor(is.getItemMeta()
					.getDisplayName().split(":")[0]);
			// fieldName names a declared Bundle field here, so the setting is fetched reflectively
			// and its boxed value is matched by class name to Boolean, Integer or Double to pick
			// the dialog.
			Field f = Bundle.class.getDeclaredField(fieldName);
			final Object o = ((ConfigSetting) f.get(null)).getValue();
			if (o.getClass().getName()
					.equalsIgnoreCase(Boolean.class.getName())) {
				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								try {
									// The dialog gets the shown label, not the field name; its
									// Save step maps that text back through stackTitles.
									openBooleanDialog(p, stackName, (boolean) o);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	
			}
			if (o.getClass().getName()
					.equalsIgnoreCase(Integer.class.getName())) {
				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								try {
									openIntDialog(p, stackName, (int) o);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	
			}
			if (o.getClass().getName()
					.equalsIgnoreCase(Double.class.getName())) {
				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								try {
									openDoubleDialog(p, stackName, (double) o);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	
			}
			// The material list is recognised by its field name rather than by the type of its
			// value, and opens the editable material inventory.
			if (fieldName.equalsIgnoreCase("OPTIONS_MATERIALS")) {
				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								try {
									öffneMaterialInv(p);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	
			}
			}

		}

		if (e.getInventory().getTitle().equalsIgnoreCase(BOOLEAN_TITLE)) {
			e.setCancelled(true);
			final Player p = (Player) e.getWhoClicked();
			ItemStack is = null;
			try {
				is = e.getInventory().getItem(e.getRawSlot());
			} catch (Exception ex) {
				p.closeInventory();
			}
			if (is != null) {
				String itemName = ChatColor.stripColor(is.getItemMeta().getDisplayName());

				if (itemName.equalsIgnoreCase("Disable value")) {
					plugin.getServer().getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									try {
										openBooleanDialog(p, ChatColor.stripColor(e
												.getInventory().getItem(17).getItemMeta()
												.getLore().get(1)), false);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				} else if (itemName.equalsIgnoreCase("Enable value")) {
					plugin.getServer().getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									try {
										openBooleanDialog(p, ChatColor.stripColor(e
												.getInventory().getItem(17).getItemMeta()
												.getLore().get(1)), true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				} else if (itemName.equalsIgnoreCase("Save value")) {
					// After colours are stripped, a line such as 'to true' loses its first three
					// characters; Boolean.valueOf then gives true only for 'true' in any case, and
					// false for anything else.
					boolean saveValue = Boolean.valueOf(ChatColor.stripColor(
							e.getInventory().getItem(17).getItemMeta().getLore()
									.get(2)).substring(3));
					// The setting text is mapped back to a field name; the config key is that name
					// with underscores turned into dots and lower-cased, e.g. OPTIONS_MATERIALS
					// becomes options.materials.
					String fieldName = stackTitles.get(ChatColor
							.stripColor(e.getInventory().getItem(17)
									.getItemMeta().getLore().get(1)));
					// The value is written to plugin.c under that key, stored on the Bundle
					// setting itself, and saveConfig is called before the main menu is reopened.
					plugin.c.set(fieldName.replace('_', '.').toLowerCase(), saveValue);

					((ConfigSetting) Bundle.class.getDeclaredField(fieldName).get(null))
							.setValue(saveValue);
					plugin.saveConfig();
					plugin.getServer().getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									try {
										openCompleteGUI(p);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				}

			}
		}
		if (e.getInventory().getTitle().equalsIgnoreCase(INT_TITLE)) {
			e.setCancelled(true);
			final Player p = (Player) e.getWhoClicked();
			ItemStack is = null;
			try {
				is = e.getInventory().getItem(e.getRawSlot());
			} catch (Exception ex) {
				p.closeInventory();
			}
			if (is != null) {
				String itemName = ChatColor.stripColor(is.getItemMeta().getDisplayName());
				// Only the six step names count; any other item, such as the value paper, does
				// nothing.
				if (itemName.equalsIgnoreCase("-1")
						|| itemName.equalsIgnoreCase("-5")
						|| itemName.equalsIgnoreCase("-10")
						|| itemName.equalsIgnoreCase("+10")
						|| itemName.equalsIgnoreCase("+5")
						|| itemName.equalsIgnoreCase("+1")) {
					plugin.getServer().getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									try {
										// New value is the number after 'Value: ' in slot 3 plus
										// the step parsed from the button name, e.g. 'Value: 12'
										// with '-5' reopens the dialog showing 7; nothing is saved
										// until the book is clicked.
										openIntDialog(p, ChatColor.stripColor(e
												.getInventory().getItem(17).getItemMeta()
												.getLore().get(1)),

										Integer.valueOf(ChatColor.stripColor(
												e.getInventory().getItem(3).getItemMeta()
														.getDisplayName()).substring(7))
												+ Integer.valueOf(itemName));

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				} else if (itemName.equalsIgnoreCase("Save value")) {
					// Parsed the same way as the boolean save, e.g. 'to 7' gives 7.
					int saveValue = Integer.valueOf(ChatColor.stripColor(
							e.getInventory().getItem(17).getItemMeta().getLore()
									.get(2)).substring(3));
					String fieldName = stackTitles.get(ChatColor
							.stripColor(e.getInventory().getItem(17)
									.getItemMeta().getLore().get(1)));
					plugin.c.set(fieldName.replace('_', '.').toLowerCase(), saveValue);

					((ConfigSetting) Bundle.class.getDeclaredField(fieldName).get(null))
							.setValue(saveValue);
					plugin.saveConfig();
					plugin.getServer().getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									try {
										openCompleteGUI(p);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				}

			}
		}
		if (e.getInventory().getTitle().equalsIgnoreCase(DOUBLE_TITLE)) {
			e.setCancelled(true);
			final Player p = (Player) e.getWhoClicked();
			ItemStack is = null;
			try {
				is = e.getInventory().getItem(e.getRawSlot());
			} catch (Exception ex) {
				p.closeInventory();
			}
			if (is != null) {
				String itemName = ChatColor.stripColor(is.getItemMeta().getDisplayName());
				// Same six-button check as the integer dialog, with the double step names.
				if (itemName.equalsIgnoreCase("-0.1")
						|| itemName.equalsIgnoreCase("-1")
						|| itemName.equalsIgnoreCase("-5")
						|| itemName.equalsIgnoreCase("+5")
						|| itemName.equalsIgnoreCase("+1")
						|| itemName.equalsIgnoreCase("+0.1")) {
					plugin.getServer().getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									try {
										// Same arithmetic with doubles, e.g. 'Value: 2.5' with
										// '+0.1' reopens the dialog showing 2.6.
										openDoubleDialog(p, ChatColor.stripColor(e
												.getInventory().getItem(17).getItemMeta()
												.getLore().get(1)),

										Double.valueOf(ChatColor.stripColor(
												e.getInventory().getItem(3).getItemMeta()
														.getDisplayName()).substring(7))
												+ Double.valueOf(itemName));

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				} else if (itemName.equalsIgnoreCase("Save value")) {
					// The pending double comes from the book's second lore line, e.g. 'to 2.6'
					// gives 2.6, and is then saved like the other types.
					double saveValue = Double.valueOf(ChatColor.stripColor(
							e.getInventory().getItem(17).getItemMeta().getLore()
									.get(2)).substring(3));
					String fieldName = stackTitles.get(ChatColor
							.stripColor(e.getInventory().getItem(17)
									.getItemMeta().getLore().get(1)));
					plugin.c.set(fieldName.replace('_', '.').toLowerCase(), saveValue);

					((ConfigSetting) Bundle.class.getDeclaredField(fieldName).get(null))
							.setValue(saveValue);
					plugin.saveConfig();
					plugin.getServer().getScheduler()
							.scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									try {
										openCompleteGUI(p);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				}

			}

		}
	}
	
	/**
	 * A CustomInventory-Event, when a inventory gets closed. This is mainly used for the custom Inventories of
	 * the config.
	 * 
	 * @param e
	 *            The inventoryCloseEvent
	 */
	@EventHandler
	public void onCloseCustomInv(InventoryCloseEvent e) {
		// Closing the material inventory saves the name of each block-type stack in slot order;
		// non-block items are left out, a repeated material appears once per stack, and stack
		// sizes are ignored.
		if(e.getInventory().getTitle().equalsIgnoreCase(STRING_INVENTORY_TITLE)){
			ArrayList<String> materialstrings = new ArrayList<String>();
			for(ItemStack is : e.getInventory().getContents()){
				if(is != null && is.getType().isBlock()){
					materialstrings.add(is.getType().name());
				}
			}
			// The list is written to options.materials in plugin.c, saved, and also set directly
			// on the Bundle setting.
			plugin.c.set("options.materials", materialstrings);
			plugin.saveConfig();
			Bundle.OPTIONS_MATERIALS.value = materialstrings;
			((Player) e.getPlayer()).sendMessage(plugin.getLangString(LaserPlugin.Message.configValueGuiUpdated));
		}
		
		// Recipe inventories store one name per content slot, with AIR for empty ones, so list
		// position i matches slot i when the recipe is reopened.
		if(e.getInventory().getTitle().equalsIgnoreCase(STRING_CRAFTING_LASER_TITLE)){
			ArrayList<String> materialstrings = new ArrayList<String>();
			for(ItemStack is : e.getInventory().getContents()){
				if(is == null){
					materialstrings.add("AIR");
				}
				else{
					materialstrings.add(is.getType().name());
				}
			}
			plugin.c.set("options.crafting", materialstrings);
			plugin.saveConfig();
			((Player) e.getPlayer()).sendMessage(plugin.getLangString(LaserPlugin.Message.configValueGuiUpdated));
		}
		
		// Same as the laser recipe, stored under options.ammocrafting.
		if(e.getInventory().getTitle().equalsIgnoreCase(STRING_CRAFTING_AMMO_TITLE)){
			ArrayList<String> materialstrings = new ArrayList<String>();
			for(ItemStack is : e.getInventory().getContents()){
				if(is == null){
					materialstrings.add("AIR");
				}
				else{
					materialstrings.add(is.getType().name());
				}
			}
			plugin.c.set("options.ammocrafting", materialstrings);
			plugin.saveConfig();
			((Player) e.getPlayer()).sendMessage(plugin.getLangString(LaserPlugin.Message.configValueGuiUpdated));
		}
		


		
	}
	
	/**
	 * addItem may merge repeated names into one stack, and an unknown name makes Material.valueOf
	 * throw before the inventory opens; the scheduled task in onClick then prints the stack trace.
	 */
	private void öffneMaterialInv(Player p){
		Inventory inv = Bukkit.createInventory(null, 54, STRING_INVENTORY_TITLE);
		
		List<String> materials = plugin.c.getStringList("options.materials");
		for(String s : materials){
			inv.addItem(new ItemStack(Material.valueOf(s)));
		}
		
		p.openInventory(inv);
		p.updateInventory();
	}
	
	/**
	 * List entry i goes into slot i for i from 1 to 9; entry 0, stored from the result slot, is
	 * not restored.
	 */
	private void öffneLaserCraftingInv(Player p){
		Inventory inv = Bukkit.createInventory(null, InventoryType.WORKBENCH, STRING_CRAFTING_LASER_TITLE);
		
		List<String> materials = plugin.c.getStringList("options.crafting");
		// Slots 1 to 9 are the crafting grid, slot 0 is the result.
		for(int i = 1; i < 10; i++){
			// A missing entry or an unknown material name throws, and the exception is swallowed
			// so that slot just stays empty.
			try{
			if(materials.get(i) != "AIR"){
				inv.setItem(i, new ItemStack(Material.valueOf(materials.get(i))));
			}
			}catch(Exception e){}
		}
		
		
		p.openInventory(inv);
	}
	
	/**
	 * Same as the laser recipe inventory, read from options.ammocrafting.
	 */
	private void öffneAmmoCraftingInv(Player p){
		Inventory inv = Bukkit.createInventory(null, InventoryType.WORKBENCH, STRING_CRAFTING_AMMO_TITLE);
		
		List<String> materials = plugin.c.getStringList("options.ammocrafting");
		// Slots 1 to 9 are the crafting grid, slot 0 is the result.
		for(int i = 1; i < 10; i++){
			try{
			if(materials.get(i) != "AIR"){
				inv.setItem(i, new ItemStack(Material.valueOf(materials.get(i))));
			}
			}catch(Exception e){}
		}
		
		p.openInventory(inv);
	}

	/**
	 * This method runs a method in this instance in a synchronous delayed task.
	 * 
	 * @param m
	 *            The method to invoke.
	 * @param args
	 *            The arguments passed to the method.
	 */
	public void runOneTaskLater(final Method m, final Object... args) {
		// Runs m on this instance with args on a later tick; reflection errors, including
		// exceptions thrown by m itself, are printed rather than passed on.
		plugin.getServer().getScheduler()
				.scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						try {
							m.invoke(getInstance(), args);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Constructs a ItemStack with the given arguments. <br>
	 * <br>
	 * 
	 * @param m
	 *            The Material of the return-ItemStack.
	 * @param name
	 *            The DisplayName of the return-ItemStack.
	 * @param lore
	 *            An array of Strings, which becomes the lore of the
	 *            return-ItemStack.
	 * @return A constructed ItemStack.
	 * @see org.bukkit.inventory.ItemStack
	 */
	public static ItemStack fastConstruct(Material m, String name, String... lore) {
		// An empty lore array becomes an empty list, so the item gets no lore lines.
		return fastConstruct(m, name, Arrays.asList(lore));
	}

	/**
	 * Constructs a ItemStack with the given arguments. <br>
	 * <br>
	 * 
	 * @param m
	 *            The Material of the return-ItemStack.
	 * @param name
	 *            The DisplayName of the return-ItemStack.
	 * @param lore
	 *            A List of Strings, which becomes the lore of the
	 *            return-ItemStack.
	 * @return A constructed ItemStack.
	 * @see org.bukkit.inventory.ItemStack, List
	 */
	public static ItemStack fastConstruct(Material m, String name, List<String> lore) {
		ItemStack is = new ItemStack(m);
		// getItemMeta hands out a copy, so the edited meta only takes effect once it is set back
		// on the stack.
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		im.setLore(lore);
		is.setItemMeta(im);
		return is;
	}

	/**
	 * A Reference to this ConfigGUI-Instance, that can be passed into a
	 * Method-invoke.
	 * 
	 * @return This instance.
	 */
	public ConfigGUI getInstance() {
		// Gives the anonymous Runnable in runOneTaskLater a way to reach the outer instance as the
		// target of invoke.
		return this;
	}

}

/*
 * Base for a config entry: keeps the item that shows it in the GUI and that item's name without
 * colours; subclasses store the value.
 */
package de.Renrato.Laser.util.ConfigUtil;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public abstract class ConfigSetting {

	public ItemStack GUIStack;
	public String name;
	
	public ConfigSetting(ItemStack GUIStack) {
		this.GUIStack = GUIStack;
		this.name = ChatColor.stripColor(GUIStack.getItemMeta().getDisplayName());
	}
	
	public abstract void setValue(Object val);
	public abstract Object getValue();
	
}

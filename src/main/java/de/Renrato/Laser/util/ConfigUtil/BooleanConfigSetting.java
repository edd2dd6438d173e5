/*
 * Keeps one boolean setting value beside the GUI item passed to ConfigSetting.
 */
package de.Renrato.Laser.util.ConfigUtil;

import org.bukkit.inventory.ItemStack;

public class BooleanConfigSetting extends ConfigSetting{
	public boolean value;
	public BooleanConfigSetting(boolean val, ItemStack GUIStack){
		super(GUIStack);
		value = val;
	}
	public void setValue(Object val){
		// The cast unboxes a Boolean, so other types or null throw.
		value = (boolean) val;
	}
	public Object getValue(){
		return value;
	}
}

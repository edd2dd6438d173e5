/*
 * Config entry whose value is any object, kept by reference in a public field and returned as is
 * by getValue.
 */
package de.Renrato.Laser.util.ConfigUtil;

import org.bukkit.inventory.ItemStack;

public class CustomConfigSetting extends ConfigSetting {

	public Object value;
	
	public CustomConfigSetting(Object val, ItemStack GUIStack) {
		super(GUIStack);
		value = val;
	}
	
	@Override
	public void setValue(Object val) {
		this.value = val;
	}
	
	@Override
	public Object getValue() {
		return value;
	}

}

/*
 * Config entry holding a primitive double; setValue casts its argument, so anything but a Double
 * throws ClassCastException, and getValue returns it boxed.
 */
package de.Renrato.Laser.util.ConfigUtil;

import org.bukkit.inventory.ItemStack;

public class DoubleConfigSetting extends ConfigSetting {

	public double value;
	
	public DoubleConfigSetting(double val, ItemStack GUIStack) {
		super(GUIStack);
		value = val;
	}
	
	@Override
	public void setValue(Object val) {
		this.value = (double) val;
	}
	
	@Override
	public Object getValue() {
		return value;
	}

}

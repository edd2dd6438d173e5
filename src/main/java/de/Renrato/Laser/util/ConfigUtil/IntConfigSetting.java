/*
 * Stores an integer setting with the item stack handed to the parent, read and written through
 * untyped getValue and setValue.
 */
package de.Renrato.Laser.util.ConfigUtil;

import org.bukkit.inventory.ItemStack;

public class IntConfigSetting extends ConfigSetting {
    
    public int value;
    
    public IntConfigSetting(int val,ItemStack GUIStack){
        super(GUIStack);
        this.value = val;
    }
    
    public void setValue(Object val){
        // The cast unboxes an Integer, so null or any other type throws at runtime.
        this.value = (int)val;
    }
    
    public Object getValue(){
        return value;
    }

    
}

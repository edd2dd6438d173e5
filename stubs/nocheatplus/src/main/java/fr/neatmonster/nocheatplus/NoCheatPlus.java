/* Stand-in for the NoCheatPlus plug-in: its presence is what other plug-ins detect; exemptions live in NCPExemptionManager. */
package fr.neatmonster.nocheatplus;

import org.bukkit.plugin.java.JavaPlugin;

public class NoCheatPlus extends JavaPlugin {
}

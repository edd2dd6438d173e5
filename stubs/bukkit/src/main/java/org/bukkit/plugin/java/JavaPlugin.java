/* Stand-in for Bukkit's JavaPlugin: its plugin.yml, its data folder, and config.yml there with the plug-in's own config.yml as defaults. */
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Map<String, Object> description;
	private File dataFolder;
	private URL defaults;
	private FileConfiguration config;
	private boolean enabled;

	/** Called once by the plug-in manager when it loads the plug-in. */
	public final void init(Map<String, Object> pluginYml, File folder, URL defaultConfig) {
		description = pluginYml;
		dataFolder = folder;
		defaults = defaultConfig;
	}

	public Map<String, Object> getDescription() {
		return description;
	}

	public String getName() {
		return (String) description.get("name");
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enable) {
		if (enabled == enable)
			return;
		enabled = enable;
		if (enable)
			onEnable();
		else
			onDisable();
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	/** Reads config.yml anew into a new object, which getConfig then returns. */
	public void reloadConfig() {
		config = FileConfiguration.load(new File(dataFolder, "config.yml"), defaults);
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}

/* Stand-in for the Bukkit server: one world, the players online, recipes, and command dispatch to the plug-in that owns a command. */
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** A server whose plug-ins keep their data in folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/** Loads the plug-ins in these jars or folders, then enables them. */
	public void loadPlugins(File... files) throws Exception {
		pluginManager.loadPlugins(new File(folder, "plugins"), files);
		pluginManager.enablePlugins();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Only an exact name, case ignored, is found here. Bukkit's getPlayer also matches an online
	 * player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/** The player joins the world at 0.5 64 0.5, facing +z. */
	public Player join(String name, boolean op) {
		Player player = new Player(name, op, new Location(world, 0.5, 64, 0.5));
		players.put(name.toLowerCase(), player);
		world.entities.add(player);
		System.out.println(name + " joined the game");
		return player;
	}

	public void quit(Player player) {
		player.closeInventory();
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
		world.entities.remove(player);
		System.out.println(player.getName() + " left the game");
	}

	public boolean addRecipe(Recipe recipe) {
		recipes.add(recipe);
		System.out.println("recipe added: " + recipe);
		return true;
	}

	public List<Recipe> getRecipes() {
		return recipes;
	}

	/**
	 * Unlike Bukkit, this ignores command aliases and the command's permission in plugin.yml. It
	 * calls onCommand for the first enabled plug-in that lists the word.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Map<?, ?> commands = (Map<?, ?>) plugin.getDescription().get("commands");
			if (plugin.isEnabled() && commands != null)
				for (Object name : commands.keySet())
					if (name.toString().equalsIgnoreCase(words[0]))
						return plugin.onCommand(sender, new Command(name.toString()), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}
}

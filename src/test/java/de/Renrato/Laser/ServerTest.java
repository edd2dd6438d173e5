package de.Renrato.Laser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import fr.neatmonster.nocheatplus.NoCheatPlus;

/**
 * Starts the stand-in server as its console does, with Laser from its built classes and plugin.yml
 * beside the NoCheatPlus stand-in; Steve, an op, is online. What the server prints is captured.
 */
abstract class ServerTest {
	@TempDir
	File folder;
	Server server;
	LaserPlugin laser;
	Player steve;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;

	@BeforeEach
	void start() throws Exception {
		stdout = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		restart();
	}

	@AfterEach
	void stop() {
		server.getPluginManager().disablePlugins();
		System.setOut(stdout);
	}

	/** Stops the running server, if any, and starts a new one in the same folder. */
	void restart() throws Exception {
		if (server != null)
			server.getPluginManager().disablePlugins();
		server = new Server(folder);
		File ncp = new File(NoCheatPlus.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		server.loadPlugins(new File("target/classes"), ncp);
		laser = (LaserPlugin) server.getPluginManager().getPlugin("Laser");
		steve = server.join("Steve", true);
	}

	/** What the server printed since the last call. */
	String printed() {
		String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		printed.reset();
		return text;
	}

	static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	File configFile() {
		return new File(folder, "plugins/Laser/config.yml");
	}

	/** Edits config.yml on disk, as an admin would. */
	void editConfig(String from, String to) throws Exception {
		String text = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
		Files.write(configFile().toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/** Sets the default of one of Laser's permissions, as an admin editing its plugin.yml would. */
	@SuppressWarnings("unchecked")
	void permissionDefault(String permission, String value) {
		((Map<String, Object>) ((Map<String, Object>) laser.getDescription().get("permissions")).get(permission)).put("default", value);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.getScheduler().tick();
	}

	<T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		tick(1);
		return event;
	}

	void command(Player p, String line) {
		server.dispatchCommand(p, line);
		tick(1);
	}

	PlayerInteractEvent click(Player p, Action action) {
		return call(new PlayerInteractEvent(p, action, p.getItemInHand()));
	}

	void clickSlot(Player p, int slot) {
		call(new InventoryClickEvent(p, p.getOpenInventory(), slot));
	}

	/** The slot of the first item whose name, colours stripped, starts with name. */
	static int slot(Inventory inventory, String name) {
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null && ChatColor.stripColor(item.getItemMeta().getDisplayName()).startsWith(name))
				return i;
		}
		return -1;
	}

	int amountOf(Player p, ItemStack kind) {
		int amount = 0;
		for (ItemStack item : p.getInventory())
			if (kind.isSimilar(item))
				amount += item.getAmount();
		return amount;
	}
}

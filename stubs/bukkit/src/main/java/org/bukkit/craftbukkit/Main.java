/*
 * Stand-in for the server's start: loads the jars in ./plugins, enables them, then runs one console
 * line from standard input at a time, with one tick after each; stop or the end of input disables the
 * plug-ins. The lines are listed in the README.
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

public class Main {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		server.loadPlugins(jars == null ? new File[0] : jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (line.trim().isEmpty())
				continue;
			int ticks = 1;
			try {
				ticks = run(server, line.trim());
			} catch (RuntimeException e) {
				System.out.println("Cannot run '" + line.trim() + "': " + e);
			}
			// Ticks run only here, once after each line or as many as a wait line asks, where a
			// running server ticks on its own about 20 times a second.
			for (int i = 0; i < ticks; i++)
				server.getScheduler().tick();
		}
		server.getPluginManager().disablePlugins();
	}

	/** Runs one console line; returns how many ticks follow it. */
	private static int run(Server server, String line) {
		String[] w = line.split(" +");
		World world = server.getWorld();
		switch (w[0]) {
		case "join":
			server.join(w[1], w.length > 2 && w[2].equals("op"));
			return 1;
		case "quit":
			server.quit(server.getPlayer(w[1]));
			return 1;
		case "tp":
			server.getPlayer(w[1]).teleport(new Location(world, num(w[2]), num(w[3]), num(w[4]), w.length > 6 ? (float) num(w[5]) : 0, w.length > 6 ? (float) num(w[6]) : 0));
			return 1;
		case "setblock":
			world.getBlockAt(new Location(world, num(w[1]), num(w[2]), num(w[3]))).setType(Material.valueOf(w[4].toUpperCase()));
			return 1;
		case "spawn":
			world.spawn(w[1].toUpperCase(), new Location(world, num(w[2]), num(w[3]), num(w[4])));
			return 1;
		case "wait":
			return Integer.parseInt(w[1]);
		}
		if (line.startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			return 1;
		}
		Player p = server.getPlayer(w[0]);
		if (p == null)
			throw new IllegalArgumentException("no player " + w[0]);
		String rest = line.substring(w[0].length()).trim();
		if (rest.startsWith("/"))
			server.dispatchCommand(p, rest.substring(1));
		else if (w[1].equals("right") || w[1].equals("left"))
			server.getPluginManager().callEvent(new PlayerInteractEvent(p, w[1].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR, p.getItemInHand()));
		else if (w[1].equals("hold")) {
			// Unlike Bukkit's, this event carries neither slot, and the slot changes even when a
			// handler cancels it.
			server.getPluginManager().callEvent(new PlayerItemHeldEvent(p));
			p.setHeldItemSlot(Integer.parseInt(w[2]));
		} else if (w[1].equals("click"))
			server.getPluginManager().callEvent(new InventoryClickEvent(p, p.getOpenInventory(), Integer.parseInt(w[2])));
		else if (w[1].equals("put"))
			p.getOpenInventory().setItem(Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3].toUpperCase())));
		else if (w[1].equals("close"))
			p.closeInventory();
		else if (w[1].equals("inv"))
			System.out.println(p + " has inventory " + p.getInventory() + ", holding slot " + p.getHeldItemSlot());
		else
			throw new IllegalArgumentException("unknown action " + w[1]);
		return 1;
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}
}

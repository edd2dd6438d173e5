/* Stand-in for Bukkit's scheduler: delayed tasks run on the server's tick; a delay of 0 means the next tick. */
package org.bukkit.scheduler;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long currentTick;
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		scheduleSyncDelayedTask(plugin, task, 0);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new SimpleEntry<>(currentTick + Math.max(1, delay), task));
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		scheduleSyncDelayedTask(plugin, task, delay);
	}

	/** One server tick: runs the tasks that are due, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
			if (task.getKey() > currentTick)
				continue;
			tasks.remove(task);
			try {
				task.getValue().run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}

// Stand-in for the Bukkit API of a Minecraft server (not rebuilt here): only what the Petanca plugin calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	private final List<Long> due = new ArrayList<>();
	private long now;
	private int ids;

	/** The task runs once, on the tick that comes when delay ticks have passed. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(task);
		due.add(now + Math.max(delay, 1));
		return ++ids;
	}

	/** One tick: the tasks that are due run in the order they were scheduled; one that throws is logged. */
	public void tick() {
		now++;
		List<Runnable> ready = new ArrayList<>();
		for (int i = 0; i < tasks.size(); i++) {
			if (due.get(i) <= now) {
				ready.add(tasks.remove(i));
				due.remove(i--);
			}
		}
		for (Runnable task : ready) {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}

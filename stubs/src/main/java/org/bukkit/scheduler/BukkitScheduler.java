// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks by server ticks, 20 a second.
 */
public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	// A delay of 0 runs the task on the next tick, as a server does.
	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, currentTick + Math.max(delay, 1), Math.max(period, 1));
		tasks.add(task);
		return task;
	}

	// One tick: runs each due task in the order they were scheduled, skipping those cancelled meanwhile.
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled) {
				tasks.remove(task);
			} else if (task.nextTick == currentTick) {
				task.nextTick += task.period;
				task.runnable.run();
			}
		}
	}

	private static class Task implements BukkitTask {
		final Runnable runnable;
		final long period;
		long nextTick;
		boolean cancelled;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}
	}
}

// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();

	boolean isCancelled();
}

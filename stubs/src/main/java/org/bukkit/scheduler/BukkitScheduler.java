/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs the tasks on the server's main thread, 20 ticks a second. */
public class BukkitScheduler {
	private static final long TICK = 50L;

	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		times.add(new long[] {System.currentTimeMillis() + delay * TICK, period * TICK});
		tasks.add(task);
		return tasks.size();
	}

	/** Host side: runs the tasks that are due and gives the milliseconds until the next one (at most a tick). */
	public long runDue() {
		long wait = TICK;
		for (int i = 0; i < tasks.size(); i++) {
			long[] time = times.get(i);
			if (time[0] <= System.currentTimeMillis()) {
				tasks.get(i).run();
				time[0] += time[1];
			}
			wait = Math.min(wait, time[0] - System.currentTimeMillis());
		}
		return Math.max(1L, wait);
	}
}

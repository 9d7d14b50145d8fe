// Stand-in for the Minecraft server (Bukkit API): tasks run on the stand-in's server thread, a
// delay of 0 meaning the next tick.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return schedule(delay, Math.max(1, period));
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
		return schedule(delay, 0);
	}

	private BukkitTask schedule(long delay, long period) {
		task = new BukkitTask(this, Bukkit.getServer().currentTick + Math.max(1, delay), period);
		Bukkit.getServer().tasks.add(task);
		return task;
	}

	/**
	 * Before any scheduling this throws NullPointerException, unlike Bukkit's
	 * IllegalStateException.
	 */
	public void cancel() {
		task.cancel();
	}
}

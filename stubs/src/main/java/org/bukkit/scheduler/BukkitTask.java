// Stand-in for the Minecraft server (Bukkit API): a scheduled run, due at a tick of the stand-in.
package org.bukkit.scheduler;

public class BukkitTask {

	final Runnable runnable;
	final long period;
	long due;
	boolean cancelled;

	BukkitTask(Runnable runnable, long due, long period) {
		this.runnable = runnable;
		this.due = due;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}

	/** Runs the task if it is due at tick; false once it will never run again. */
	public boolean tick(long tick) {
		if (!cancelled && due <= tick) {
			runnable.run();
			if (period > 0) due = tick + period; else cancelled = true;
		}
		return !cancelled;
	}
}

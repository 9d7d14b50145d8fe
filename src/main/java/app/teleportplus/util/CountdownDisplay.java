/*
 * Shows countdown progress on the experience bar.
 */
package app.teleportplus.util;

import org.bukkit.entity.Player;

public class CountdownDisplay {
	
	/**
	 * The experience bar shows the part of the countdown that has passed.
	 */
	public static void show(Player player, int elapsed, int total) {
		// The float cast stops integer division: 2 of 5 gives 0.4, not 0.
		player.setExp((float) elapsed / total);
	}
}

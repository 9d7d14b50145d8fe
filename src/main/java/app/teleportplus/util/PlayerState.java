/*
 * Holds one saved experience value per player in a static map: lock saves it, restore puts it
 * back, and clear forgets it.
 */
package app.teleportplus.util;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Keeps a player's own experience bar while a countdown borrows it.
 */
public class PlayerState {
	
	static HashMap<Player, Float> savedExp = new HashMap<Player, Float>();
	
	/**
	 * Only the first call saves, so later ticks do not save the countdown's own bar.
	 */
	public static void lock(Player player) {
		if(savedExp.get(player) == null) {
			savedExp.put(player, player.getExp());
		}
	}
	
	public static void restore(Player player) {
		if(savedExp.get(player) != null) {
			player.setExp(savedExp.get(player));
		}
	}
	
	public static void clear(Player player) {
		// Needed after restore: restore keeps the entry, so without this the next countdown's lock
		// would skip saving the current bar.
		savedExp.remove(player);
	}
}

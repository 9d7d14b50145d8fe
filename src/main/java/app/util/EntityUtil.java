/*
 * Finds the entities near a point by testing every entity of that point's world.
 */
package app.util;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class EntityUtil {
	
	/**
	 * The entities of the location's world within radius blocks of it.
	 */
	public static Entity[] getNearbyEntities(Location location, int radius) {
		ArrayList<Entity> result = new ArrayList<Entity>();
		for(Entity e : location.getWorld().getEntities()) {
			// Straight-line distance in three dimensions, inclusive, so an entity exactly radius
			// blocks away is kept.
			if(e.getLocation().distance(location) <= radius) {
				result.add(e);
			}
		}
		return result.toArray(new Entity[0]);
	}
}

// Stand-in for the Minecraft server (Bukkit API): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

	/** Where the entity stands; the console's move and teleports set it. */
	public Location location;

	public Location getLocation() {
		return location.clone();
	}
}

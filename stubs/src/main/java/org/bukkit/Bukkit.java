// Stand-in for the Minecraft server (Bukkit API): only what the plug-in calls. Not packed into the jar.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/** As a server names itself, with the version from the system property mc.version. */
	public static String getVersion() {
		return "(MC: " + System.getProperty("mc.version", "1.11.2") + ")";
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	/**
	 * Case-sensitive here; Bukkit's getPlayerExact ignores case.
	 */
	public static Player getPlayerExact(String name) {
		return server.players.get(name);
	}
}

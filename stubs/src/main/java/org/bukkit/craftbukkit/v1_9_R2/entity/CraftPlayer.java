// Stand-in for the Minecraft server (CraftBukkit v1_9_R2): the player that joins on that version.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import net.minecraft.server.EntityPlayer;

public class CraftPlayer extends Player {

	public CraftPlayer(String name, Location location) {
		super(name, location);
	}

	/**
	 * One EntityPlayer type serves all versions here, unlike CraftBukkit's per-version
	 * net.minecraft.server packages.
	 */
	public EntityPlayer getHandle() {
		return handle;
	}
}

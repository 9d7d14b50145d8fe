// Stand-in for the Minecraft server (Bukkit API): one world, its players and its signs.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only players come back here, unlike Bukkit, which lists every entity in the world.
	 */
	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<>();
		for (Player p : Bukkit.server.players.values()) {
			if (p.getLocation().getWorld() == this) entities.add(p);
		}
		return entities;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block());
	}
}

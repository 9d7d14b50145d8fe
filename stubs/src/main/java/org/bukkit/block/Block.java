// Stand-in for the Minecraft server (Bukkit API): a block, holding the sign placed on it, if any.
package org.bukkit.block;

public class Block {

	public Sign sign;

	/**
	 * Null for a block without a sign, unlike Bukkit, where getState always gives a BlockState.
	 */
	public Object getState() {
		return sign;
	}
}

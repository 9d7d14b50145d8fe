// Stand-in for the Minecraft server (Bukkit API): the only click the console makes.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}

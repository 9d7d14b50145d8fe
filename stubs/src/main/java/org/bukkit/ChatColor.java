// Stand-in for the Minecraft server (Bukkit API): only the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

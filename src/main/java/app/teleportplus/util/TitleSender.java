/*
 * Sends a title or a subtitle alone, passing null for the other part of sendTitle.
 */
package app.teleportplus.util;

import org.bukkit.entity.Player;

public class TitleSender {
	
	public static void setTitle(Player player, String title) {
		player.sendTitle(title, null);
	}
	
	public static void setSubtitle(Player player, String subtitle) {
		player.sendTitle(null, subtitle);
	}
}

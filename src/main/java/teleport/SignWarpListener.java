/*
 * Turns signs whose first line is [Warp] into warp signs, and warps players who right-click one to
 * the warp named on the second line.
 */
package teleport;

import config.Warps;
import app.teleportplus.util.Messages;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignWarpListener implements Listener {
	
	String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;

	@EventHandler
	public void onSignChange(SignChangeEvent event) {		
		Player p = event.getPlayer();
		
		if(event.getLine(0).equalsIgnoreCase("[Warp]")) {
			// The gold recolouring needs both the permission and operator status. Without it the
			// line stays uncoloured, and onPlayerInteract will not treat the sign as a warp sign
			// because it matches the exact gold-prefixed text.
			if(p.hasPermission("teleport.admin") && p.isOp()) {
				event.setLine(0, ChatColor.GOLD + "[Warp]");
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(event.getClickedBlock().getState() instanceof Sign) {
				Sign sign = (Sign) event.getClickedBlock().getState();
				
				if(sign.getLine(0).equals(ChatColor.GOLD + "[Warp]")) {
					// A name that warpFile rejects makes warpExists return false, so it ends in
					// the "not valid" message rather than a teleport.
					if(sign.getLine(1) != null && sign.getLine(1).length() > 0) {
						if(Warps.warpExists(sign.getLine(1)) == true) {
							// Operators skip the countdown through warpInstantly; everyone else
							// goes through teleportToWarp, which can be cancelled by moving.
							if(player.isOp()) {
								Warps.warpInstantly(player, sign.getLine(1));
							}else {
								Warps.teleportToWarp(player, sign.getLine(1));
							}
							
							// The "teleporting" message is sent on both branches, so an operator
							// gets it after already having been moved.
							String message = Messages.get("message-warp-teleporting");
							message = message.replace("{WARP}", sign.getLine(1));
							
							player.sendMessage(prefix + message);
						}else {
							String message = Messages.get("message-warp-notvalid");
							message = message.replace("{WARP}", sign.getLine(1));
							
							player.sendMessage(prefix + message);
						}
					}
				}
			}
		}
	}
	
}

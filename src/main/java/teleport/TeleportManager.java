/*
 * Holds player-to-player teleport state in static per-player maps that Warps also reads and
 * writes. registerRequest records a request. acceptRequest checks it against the requests map and
 * starts a once-per-second countdown task that locks the player through PlayerState and then moves
 * them to the target. onPlayerMove watches players with a pending teleport and cancels the
 * countdown, restoring PlayerState, when their coordinate sum changes. The static maps are keyed
 * by Player object, and entries are removed by the paths shown here, not when a player leaves.
 */
package teleport;

import app.teleportplus.util.Messages;
import app.teleportplus.util.CountdownDisplay;
import app.teleportplus.util.PlayerState;
import app.teleportplus.util.TitleSender;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import app.particle.ParticleDispatcher;
import app.teleport.TeleportPlugin;

public class TeleportManager implements Listener {
	
	static String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;
	
	/**
	 * An entry here means a countdown is running; the countdown tasks and onPlayerMove act only
	 * while it exists.
	 */
	public static HashMap<Player, Boolean> pendingTeleports = new HashMap<>();
	/**
	 * Maps a requesting player to the player they asked; one request per requester.
	 */
	public static HashMap<Player, Player> requests = new HashMap<>();
	/**
	 * Holds the countdown task of each player, so a new countdown or a move can cancel the running
	 * one.
	 */
	public static HashMap<Player, BukkitTask> tasks = new HashMap<>();
	public static HashMap<Player, String> pendingTypes = new HashMap<>();
	public static HashMap<Player, Boolean> effectActive = new HashMap<>();
	/**
	 * String form of the x+y+z sum recorded when a countdown starts, compared on each move event.
	 */
	public static HashMap<Player, String> startPositions = new HashMap<>();
	
	public static void teleportTo(Player player, Player target) {
		player.teleport(target.getLocation());
		PlayerState.clear(player);
	}
	
	/**
	 * A second request from the same player is ignored while the first is still stored.
	 */
	public static void registerRequest(Player player, Player target) {
		if(requests.get(player) == null) {
			requests.put(player, target);
		}
	}
	
	public static void acceptRequest(final Player player, final Player target, String types) {
		startPositions.put(player, player.getLocation().getX()+player.getLocation().getY()+player.getLocation().getZ()+"");
		
		// In both branches the accepting player is the one moved to target. Type "1" requires that
		// target's stored request points at player, and type "2" that player's own request points
		// at target; == compares the Player references. Any other type string, or no matching
		// request, does nothing beyond recording the start position.
		if(types.equals("1")) {
			if(requests.get(target) == player) {
				if(TeleportPlugin.teleportParticle) {
					effectActive.put(player, true);
					ParticleDispatcher.playRedstoneParticles(player);
				}
	
				pendingTeleports.put(player, true);
				
				String message = Messages.get("message-accept");
				message = message.replace("{PLAYER}", target.getName());
				
				player.sendMessage(prefix +  message);
				
				if(tasks.get(player) != null) {
					tasks.get(player).cancel();
				}
				
				tasks.put(player, new BukkitRunnable() {
					
					// Same timing as the warp countdown: the task runs at once and then every 20
					// ticks, so with teleportDelay 2 the runs show 2 and 1, and the third run
					// teleports.
					int secondsLeft = TeleportPlugin.teleportDelay +1;
					int elapsed = 0;
					
					@Override
					public void run() {
						// While the player is offline the counters do not advance and the task
						// keeps running.
						if(player.isOnline()) {
							secondsLeft--;
							elapsed++;
							
							if(pendingTeleports.get(player) != null) {
								if(secondsLeft <= 0) {
									startPositions.remove(player);
									PlayerState.restore(player);
									PlayerState.clear(player);
									TeleportManager.teleportTo(player, target);
									
									TeleportManager.effectActive.remove(player);
									
									if(TeleportPlugin.serverVersions.get("Version") == 7) {
										player.sendMessage(prefix + (ChatColor.GREEN + "Teleport Successfully"));
									}else {
										CountdownDisplay.show(player, elapsed, TeleportPlugin.teleportDelay +1);
										TitleSender.setTitle(player, ChatColor.GOLD + "Teleport+");
										TitleSender.setSubtitle(player, ChatColor.GREEN + "Teleport Successfully");
									}
									
									pendingTeleports.remove(player);
									// The task cancels itself through the map entry, which still
									// points at this task because any newer countdown would
									// already have cancelled it.
									tasks.get(player).cancel();
								}else {
									PlayerState.lock(player);
									
									if(TeleportPlugin.serverVersions.get("Version") == 7) {
										player.sendMessage(prefix + "Teleport " + secondsLeft + " seconds...");
									}else {
										CountdownDisplay.show(player, elapsed, TeleportPlugin.teleportDelay +1);
										TitleSender.setTitle(player, ChatColor.GOLD + "Teleport+");
										TitleSender.setSubtitle(player, ChatColor.WHITE + "Teleporting in " + secondsLeft + " seconds...");
									}
								}
							}
						}
					}
				}.runTaskTimer(TeleportPlugin.getInstance(), 0, 20L));
				
				// The request is cleared as soon as the countdown starts, so accepting twice finds
				// no request.
				pendingTypes.remove(target);
				requests.remove(target);
			}
		}else if(types.equals("2")) {
			if(requests.get(player) == target) {
				if(TeleportPlugin.teleportParticle) {
					effectActive.put(player, true);
					ParticleDispatcher.playRedstoneParticles(player);
				}
				
				pendingTeleports.put(player, true);
				
				String message = Messages.get("message-accept");
				message = message.replace("{PLAYER}", target.getName());
				
				player.sendMessage(prefix +  message);
				
				if(tasks.get(player) != null) {
					tasks.get(player).cancel();
				}
				
				tasks.put(player, new BukkitRunnable() {
					
					int secondsLeft = TeleportPlugin.teleportDelay +1;
					int elapsed = 0;
					
					@Override
					public void run() {
						if(player.isOnline()) {
							secondsLeft--;
							elapsed++;
							
							if(pendingTeleports.get(player) != null) {
								if(secondsLeft <= 0) {
									startPositions.remove(player);
									PlayerState.restore(player);
									PlayerState.clear(player);
									TeleportManager.teleportTo(player, target);
									
									TeleportManager.effectActive.remove(player);
									
									// This branch updates CountdownDisplay before the version
									// check and, on success, sets only a title.
									CountdownDisplay.show(player, elapsed, TeleportPlugin.teleportDelay +1);
									
									if(TeleportPlugin.serverVersions.get("Version") == 7) {
										player.sendMessage(prefix + ChatColor.GREEN + "Teleport Successfully");
									}else {
										TitleSender.setTitle(player, ChatColor.GOLD + "Teleport+");
									}
									
									pendingTeleports.remove(player);
									tasks.get(player).cancel();
								}else {
									PlayerState.lock(player);

									if(TeleportPlugin.serverVersions.get("Version") == 7) {
										player.sendMessage(prefix + "Teleport in " + secondsLeft + " seconds...");
									}else {
										CountdownDisplay.show(player, elapsed, TeleportPlugin.teleportDelay +1);
										TitleSender.setTitle(player, ChatColor.GOLD + "Teleport+");
										TitleSender.setSubtitle(player, ChatColor.WHITE + "Teleporting in " + secondsLeft + " seconds...");
									}
								}
							}
						}
					}
				}.runTaskTimer(TeleportPlugin.getInstance(), 0, 20L));
				
				// Type "2" stores the request under player, so the entries are removed for player
				// here.
				pendingTypes.remove(player);
				requests.remove(player);
			}
		}
	}
	
	/**
	 * Only sends the decline message when target's request points at player; the stored request is
	 * left in requests.
	 */
	public static void declineRequest(Player player, Player target) {
		if(requests.get(target) == player) {
			
			String message = Messages.get("message-decline");
			message = message.replace("{PLAYER}", target.getName());
			
			player.sendMessage(prefix +  message);
		}
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		
		if(pendingTeleports.get(player) == null) {
			return;
		}
		
		// The stored start position is the sum of the coordinates; any change cancels the countdown
		if(pendingTeleports.get(player) == true) {
			// Only the coordinate sum counts, so a move event that only turns the head keeps the
			// same sum and the countdown continues. For example, x 10.5, y 64, z -3 is stored as
			// "71.5".
			if(!startPositions.get(player).equals(player.getLocation().getX()+player.getLocation().getY()+player.getLocation().getZ()+"")) {
				effectActive.remove(player);
				pendingTeleports.remove(player);
				tasks.get(player).cancel();
				PlayerState.restore(player);
				PlayerState.clear(player);
				
				TitleSender.setTitle(player, ChatColor.GOLD + "Teleport+");
				TitleSender.setSubtitle(player, ChatColor.RED + "Teleport Cancelled");
				
				player.sendMessage(prefix + "Teleport cancelled !");
			}
		}
	}
}

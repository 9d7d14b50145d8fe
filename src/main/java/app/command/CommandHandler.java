/*
 * Turns each player command into checks on permission and argument count, then a call into
 * TeleportManager or Warps, and answers with a messages.yml text behind prefix. Teleport requests
 * live in TeleportManager.requests and pendingTypes, both keyed by the player who must answer.
 * sendRequest fills them and schedules their expiry, while tpaccept and tpdeny read them. isAdmin
 * and findTarget tell the sender themselves why they fail, so callers only test the result and add
 * no message of their own.
 */
package app.command;

import app.teleport.TeleportPlugin;
import app.teleportplus.util.Messages;
import config.Warps;
import teleport.TeleportManager;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Executor of every command in plugin.yml. Each answer is a messages.yml text behind the prefix.
 */
public class CommandHandler implements CommandExecutor {
	
	static String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;
	/**
	 * The usage keys that /teleport help sends, one per entry and in this order; adding a command
	 * here adds a help line, and PluginTest counts ten.
	 */
	static String[] commands = {"tp", "tphere", "tpa", "tpahere", "tpaccept", "tpdeny", "warp", "setwarp", "delwarp", "teleport"};
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		String name = cmd.getName();
		Player target;
		
		switch(name) {
		case "tp":
		case "tphere":
			// isAdmin runs first, so a player without permission gets only the no-permission
			// reply, with no usage or player-not-found text.
			if(isAdmin(player) && (target = findTarget(player, name, args)) != null) {
				// tp moves the sender to the target and tphere moves the target to the sender. For
				// example, Alice /tphere Bob gives from Bob and to Alice, and the reply names Bob,
				// then Alice.
				Player from = name.equals("tp") ? player : target;
				Player to = name.equals("tp") ? target : player;
				TeleportManager.teleportTo(from, to);
				player.sendMessage(prefix + Messages.get("message-teleporting").replace("{PLAYER}", from.getName()).replace("{LOCATION}", to.getName()));
			}
			break;
		case "tpa":
		case "tpahere":
			if((target = findTarget(player, name, args)) != null) {
				sendRequest(player, target, name);
			}
			break;
		case "tpaccept":
		case "tpdeny":
			Player requester = TeleportManager.requests.get(player);
			// Arguments are checked before the request, so /tpdeny now gives the usage line even
			// when a request is waiting.
			if(args.length != 0) {
				send(player, "message-wrongcmd-" + name);
			}else if(requester == null) {
				send(player, "message-norequest");
			}else if(name.equals("tpaccept")) {
				// The constant comes first so that a missing type (null) falls to type 1. Type 2
				// moves the answering player to the requester; type 1 moves the requester to them.
				if("2".equals(TeleportManager.pendingTypes.get(player))) {
					TeleportManager.acceptRequest(player, requester, "2");
				}else {
					TeleportManager.acceptRequest(requester, player, "1");
				}
				// This branch does not clear the request itself, yet RequestTest expects a second
				// /tpaccept to find none.
				player.sendMessage(prefix + Messages.get("message-request-accept").replace("{PLAYER}", requester.getName()));
			}else {
				// declineRequest leaves the request in place.
				TeleportManager.declineRequest(requester, player);
				// Both maps are cleared so that a later /tpaccept finds no request and the expiry
				// task has nothing left to remove.
				TeleportManager.requests.remove(player);
				TeleportManager.pendingTypes.remove(player);
				player.sendMessage(prefix + Messages.get("message-request-decline").replace("{PLAYER}", requester.getName()));
			}
			break;
		case "setwarp":
			if(isAdmin(player)) {
				if(args.length != 1) {
					send(player, "message-wrongcmd-setwarp");
				}else {
					Warps.createWarp(player, player.getLocation(), args[0]);
				}
			}
			break;
		case "warp":
			// No argument lists the warps, exactly one names a warp, and more is a usage error.
			if(args.length == 0) {
				Warps.listWarps(player);
			}else if(args.length != 1) {
				send(player, "message-wrongcmd-warp");
			}else if(!Warps.warpExists(args[0])) {
				player.sendMessage(prefix + Messages.get("message-warp-notvalid").replace("{WARP}", args[0]));
			}else {
				// As SignWarpListener: operators skip the countdown.
				if(player.isOp()) {
					Warps.warpInstantly(player, args[0]);
				}else {
					Warps.teleportToWarp(player, args[0]);
				}
				// Sent in both cases: right after the instant move, or once the countdown has
				// started.
				player.sendMessage(prefix + Messages.get("message-warp-teleporting").replace("{WARP}", args[0]));
			}
			break;
		case "delwarp":
			if(isAdmin(player)) {
				if(args.length != 1) {
					send(player, "message-wrongcmd-delwarp");
				}else if(!Warps.warpExists(args[0])) {
					player.sendMessage(prefix + Messages.get("message-warp-notvalid").replace("{WARP}", args[0]));
				}else {
					Warps.deleteWarp(args[0]);
					player.sendMessage(prefix + Messages.get("message-warp-deleted").replace("{WARP}", args[0]));
				}
			}
			break;
		case "teleport":
			// help and reset must be the only argument; anything else, including no argument,
			// gives the usage line.
			if(args.length == 1 && args[0].equals("help")) {
				for(String command : commands) {
					// Each entry's usage key, so the player gets one line per command.
					send(player, "message-wrongcmd-" + command);
				}
			}else if(args.length == 1 && args[0].equals("reset")) {
				if(isAdmin(player)) {
					// Writes the bundled settings to disk before reloading, so the reload reads
					// the defaults; in the other order it would reread the old file.
					TeleportPlugin.getInstance().saveDefaultSettings();
					TeleportPlugin.loadSettings();
				}
			}else {
				send(player, "message-wrongcmd-teleport");
			}
			break;
		}
		// Always true, so Bukkit never prints plugin.yml's own usage; every usage line here comes
		// from messages.yml.
		return true;
	}
	
	private static void send(Player player, String key) {
		player.sendMessage(prefix + Messages.get(key));
	}
	
	private static boolean isAdmin(Player player) {
		// On refusal the sender is told here, so callers just skip their work.
		if(!player.hasPermission("teleport.admin")) {
			send(player, "message-nopermission");
			return false;
		}
		return true;
	}
	
	/**
	 * The online player named by the one argument, or null once the sender has been told why not.
	 */
	private static Player findTarget(Player player, String command, String[] args) {
		// Anything but exactly one argument gives the command's own usage key, for example
		// message-wrongcmd-tpa.
		if(args.length != 1) {
			send(player, "message-wrongcmd-" + command);
			return null;
		}
		// Exact name match among online players; null when nobody has that name.
		Player target = Bukkit.getPlayerExact(args[0]);
		if(target == null) {
			send(player, "message-playernotfound");
		}else if(target == player) {
			send(player, "message-tptoself");
			return null;
		}
		return target;
	}
	
	/**
	 * The target keeps the request: type "1" takes the sender to the target, "2" the target to the
	 * sender. It is dropped if still waiting after request-timeout seconds.
	 */
	private static void sendRequest(final Player player, final Player target, String command) {
		TeleportManager.registerRequest(target, player);
		// registerRequest keeps only the target's first request.
		if(TeleportManager.requests.get(target) == player) {
			// tpa stores type 1 and tpahere type 2, which /tpaccept reads back.
			TeleportManager.pendingTypes.put(target, command.equals("tpa") ? "1" : "2");
			// The delay is in ticks: requestTimeout seconds times 20, so 60 gives 1200. The long
			// literal keeps the product from overflowing int.
			new BukkitRunnable() {
				@Override
				public void run() {
					// Removes the request only if this requester still holds the slot, so a later
					// request from someone else is not dropped by this timer.
					if(TeleportManager.requests.get(target) == player) {
						TeleportManager.requests.remove(target);
						TeleportManager.pendingTypes.remove(target);
					}
				}
			}.runTaskLater(TeleportPlugin.getInstance(), TeleportPlugin.requestTimeout * 20L);
		}
		
		// Both messages go out even when the target already had a request and this one was not
		// kept.
		send(player, "message-request" + command + "-player");
		
		// Keys are built from the command, for example message-requesttpahere-target; {SECOND}
		// shows the timeout in seconds.
		String text = Messages.get("message-request" + command + "-target");
		text = text.replace("{PLAYER}", player.getName()).replace("{SECOND}", TeleportPlugin.requestTimeout + "");
		// A literal /n in the text splits it into separate chat lines, each with the prefix. split
		// takes a regex, but /n holds no special characters.
		for(String line : text.split("/n")) {
			if(TeleportPlugin.requestJson) {
				TextComponent component = new TextComponent(prefix + line);
				// A line that starts with a command runs it when clicked.
				if(line.startsWith("/")) {
					// The click runs the line's first word: a line "/tpaccept to accept" runs
					// /tpaccept.
					component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, line.split(" ")[0]));
				}
				target.spigot().sendMessage(component);
			}else {
				target.sendMessage(prefix + line);
			}
		}
	}
}

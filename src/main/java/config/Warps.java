/*
 * Stores each warp as its own YAML file in a Warps folder under the plugin data folder. Every
 * public method resolves the name through warpFile, which rejects names that would land outside
 * that folder. A warp counts as valid only when its file holds World, Name, X, Y and Z.
 * teleportToWarp shares TeleportManager's static per-player maps (pending flag, task, particle
 * flag, start position), so a player movement seen by TeleportManager.onPlayerMove can cancel a
 * warp countdown started here.
 */
package config;

import app.teleportplus.util.Messages;
import app.teleportplus.util.CountdownDisplay;
import app.teleportplus.util.PlayerState;
import app.teleportplus.util.TitleSender;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import app.particle.ParticleDispatcher;
import app.teleport.TeleportPlugin;
import teleport.TeleportManager;

public class Warps {
	
	static String prefix = ChatColor.GOLD + "[TP+] " + ChatColor.WHITE;
	static Location lastLocation;
	
	/**
	 * Builds Warps/<warp>.yml and compares normalized absolute paths to keep the result inside the
	 * Warps folder. Example: "spawn" resolves to Warps/spawn.yml and is accepted, while
	 * "../config" normalizes to the data folder's config.yml, which does not start with the Warps
	 * path, so null is returned. Malformed path strings also return null, and callers treat null
	 * as "no such warp".
	 */
	private static File warpFile(String warp) {
		File base = new File(TeleportPlugin.getInstance().getDataFolder() + File.separator + "Warps");
		File target = new File(base, warp + ".yml");
		try {
			Path basePath = base.toPath().toAbsolutePath().normalize();
			Path targetPath = target.toPath().toAbsolutePath().normalize();
			if(!targetPath.startsWith(basePath) || targetPath.equals(basePath)) {
				return null;
			}
		} catch (InvalidPathException ex) {
			return null;
		}
		return target;
	}
	
	public static void listWarps(Player player) {
		String path = TeleportPlugin.getInstance().getDataFolder() + File.separator + "Warps";
		File folder = new File(path);
		
		File[] list = folder.listFiles();
		ArrayList<String> result = new ArrayList<String>();
		
		if(list != null && list.length != 0) {
			for(int i = 0; i < list.length; i++) {
				if(list[i].isFile()) {
					// The name test is a substring match and replace strips every ".yml"
					// occurrence; each candidate is then re-checked with warpExists, so files
					// missing a required key are left out of the list.
					if(list[i].getName().contains(".yml")) {
						String name = list[i].getName();
						name = name.replace(".yml", "");
						
						if(warpExists(name) == true) {
							result.add(name);
						}
					}
				}
			}
		}
		
		// ArrayList.toString gives "[a, b]"; removing the brackets leaves "a, b", and with no
		// warps the message ends right after "Warps: ".
		String show = result.toString().trim();
		show = show.replace("[", "");
		show = show.replace("]", "");

		player.sendMessage(prefix + "Warps: " + show);
	}
	
	/**
	 * A rejected name returns silently without any message to the player. Only world name and
	 * X/Y/Z are stored, so yaw and pitch are not kept; an existing file with the same name is
	 * overwritten key by key.
	 */
	public static void createWarp(Player player, Location location, String name) {
		File warpFile = warpFile(name);
		if(warpFile == null) {
			return;
		}
		FileConfiguration file = YamlConfiguration.loadConfiguration(warpFile);

		try {
			file.set("Name", name);
			file.set("World", location.getWorld().getName());
			file.set("X", location.getX());
			file.set("Y", location.getY());
			file.set("Z", location.getZ());

			// If saving fails, the stack trace is printed and the "created" message is skipped.
			file.save(warpFile);

			String message = Messages.get("message-warp-created");
			message = message.replace("{WARP}", name);
			
			player.sendMessage(prefix + message);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static void deleteWarp(String name) {
		File warpFile = warpFile(name);
		if(warpFile != null) {
			warpFile.delete();
		}
	}
	
	public static void teleportToWarp(Player player, String warp) {
		File warpFile = warpFile(warp);
		if(warpFile == null) {
			return;
		}
		
		// The start position is stored as the string form of x+y+z. TeleportManager.onPlayerMove
		// compares it against the player's current sum to detect movement.
		TeleportManager.startPositions.put(player, player.getLocation().getX()+player.getLocation().getY()+player.getLocation().getZ()+"");
		
		FileConfiguration file = YamlConfiguration.loadConfiguration(warpFile);
		
		// The world is looked up once here, when the countdown is scheduled, not when the teleport
		// happens.
		World world = Bukkit.getWorld(file.getString("World"));
		
		TeleportManager.pendingTeleports.put(player, true);
		
		// Unlike TeleportManager.acceptRequest, this path sets the particle flag and starts the
		// particles without checking TeleportPlugin.teleportParticle.
		TeleportManager.effectActive.put(player, true);
		ParticleDispatcher.playRedstoneParticles(player);
		
		// Cancelling any earlier task keeps one countdown per player, since tasks holds a single
		// entry per player.
		if(TeleportManager.tasks.get(player) != null) {
			TeleportManager.tasks.get(player).cancel();
		}
		
		TeleportManager.tasks.put(player, new BukkitRunnable() {
			// The task first runs with no delay and then every 20 ticks, and each run decrements
			// first. With teleportDelay 3 the runs show 3, 2 and 1, and the fourth run reaches 0
			// and teleports, with elapsed equal to 4, which is delay+1. With teleportDelay 0 the
			// first run teleports.
			int secondsLeft = TeleportPlugin.teleportDelay +1;
			int elapsed = 0;
			
			@Override
			public void run() {
				secondsLeft--;
				elapsed++;
				
				// Once onPlayerMove removes the pending entry, later runs do nothing; onPlayerMove
				// also cancels this task through the tasks map.
				if(TeleportManager.pendingTeleports.get(player) != null) {
					if(secondsLeft <= 0) {

						PlayerState.restore(player);
						PlayerState.clear(player);
						player.teleport(new Location(world, file.getDouble("X"), file.getDouble("Y"), file.getDouble("Z")));
						TeleportManager.effectActive.remove(player);
						
						TeleportManager.pendingTeleports.remove(player);
						
						final String name = file.getString("Name");
						
						String message = Messages.get("message-warp-teleported");
						message = message.replace("{WARP}", name);
						
						player.sendMessage(prefix + message);
						
						cancel();
						
						// When the "Version" entry equals 7, progress is sent as chat lines;
						// otherwise it goes to CountdownDisplay and the title and subtitle.
						if(TeleportPlugin.serverVersions.get("Version") == 7) {
							player.sendMessage(prefix + ChatColor.GREEN + "Teleport Successfully");
						}else {
							CountdownDisplay.show(player, elapsed, TeleportPlugin.teleportDelay +1);
							TitleSender.setTitle(player, ChatColor.GOLD + "Teleport+");
							TitleSender.setSubtitle(player, ChatColor.GREEN + "Teleport Successfully");
						}
					}else {
						PlayerState.lock(player);
						
						if(TeleportPlugin.serverVersions.get("Version") == 7) {
							player.sendMessage(prefix + "Teleport in " + secondsLeft + " seconds...");
						}else {
							CountdownDisplay.show(player, elapsed, TeleportPlugin.teleportDelay +1);
							TitleSender.setTitle(player, ChatColor.GOLD + "Teleport+");
							TitleSender.setSubtitle(player, ChatColor.WHITE + "Teleport in " + secondsLeft + " seconds...");
						}
					}
				}
			}
		}.runTaskTimer(TeleportPlugin.getInstance(), 0L, 20L));
	}
	
	/**
	 * Teleports with no countdown, particles or message. PlayerState is cleared before the name is
	 * checked, so it is cleared even when the warp name is rejected.
	 */
	public static void warpInstantly(final Player player, String warp) {
		PlayerState.clear(player);
		
		File warpFile = warpFile(warp);
		if(warpFile == null) {
			return;
		}
		FileConfiguration file = YamlConfiguration.loadConfiguration(warpFile);
		
		World world = Bukkit.getWorld(file.getString("World"));
		
		player.teleport(new Location(world, file.getDouble("X"), file.getDouble("Y"), file.getDouble("Z")));
	}
	
	public static boolean warpExists(String warp) {
		File warpFile = warpFile(warp);
		if(warpFile == null) {
			return false;
		}
		FileConfiguration file = YamlConfiguration.loadConfiguration(warpFile);
		
		// All five keys must be present; a file missing any one of them, or an empty file, makes
		// the warp count as absent.
		if(file.contains("World") && file.contains("Name") && file.contains("X") && file.contains("Y") && file.contains("Z")) {
			return true;
		}
		return false;
	}

}

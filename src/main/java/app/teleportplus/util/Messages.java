/*
 * Fetches player-facing texts by key from messages.yml in the plugin's data folder.
 */
package app.teleportplus.util;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

import app.teleport.TeleportPlugin;

public class Messages {
	
	/**
	 * The key's text in messages.yml, read on each call so that edits to the file apply at once.
	 */
	public static String get(String key) {
		File file = new File(TeleportPlugin.getInstance().getDataFolder(), "messages.yml");
		// getString gives null for a key the file lacks.
		return YamlConfiguration.loadConfiguration(file).getString(key);
	}
}

/*
 * Opens a ConfigFile for a named file in a plugin's data folder, so callers pass only the file
 * name.
 */
package app.teleportplus.util;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigLoader {
	
	private final JavaPlugin plugin;
	
	public ConfigLoader(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * The file of that name in the plugin's data folder.
	 */
	public ConfigFile load(String name) {
		return new ConfigFile(new File(plugin.getDataFolder(), name));
	}
}

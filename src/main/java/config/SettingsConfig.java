/*
 * Loads the four teleport settings into static fields in two passes: first from the settings.yml
 * bundled in the plugin jar, then from the settings file that ConfigLoader loads. Values from the
 * second pass overwrite the first. The merged values are then handed back as defaults with
 * descriptions and saved, so the bundled values act as fallbacks for keys missing from the file.
 */
package config;

import app.teleportplus.util.ConfigFile;
import app.teleportplus.util.ConfigLoader;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import app.teleport.TeleportPlugin;

public class SettingsConfig {
	
	static ConfigFile settingsFile;
	static ConfigLoader configLoader;
	
	static int requestTimeout = 0;
	static boolean requestJson = false;
	static int teleportDelay = 0;
	
	static boolean teleportParticle = false;
	
	public static void loadSettings() {
		// getResource reads the copy packed inside the jar, not the file in the data folder.
		InputStream files = TeleportPlugin.getInstance().getResource("settings.yml");
		FileConfiguration con = YamlConfiguration.loadConfiguration(files);

		// A key is applied only when present, so a missing key keeps the previous value, starting
		// from the field initialiser (0 or false).
		if(con.get("request-timeout") != null) {
			requestTimeout = con.getInt("request-timeout");
		}
		if(con.get("teleport-delay") != null) {
			teleportDelay = con.getInt("teleport-delay");
		}
		if(con.get("teleport-particle") != null) {
			teleportParticle = con.getBoolean("teleport-particle");
		}
		if(con.get("request-json") != null) {
			requestJson = con.getBoolean("request-json");
		}
		
		loadSettingsFile();
	}

	private static void loadSettingsFile() {
		configLoader = new ConfigLoader(TeleportPlugin.getInstance());
		settingsFile = configLoader.load("settings.yml");

		if(settingsFile.get("request-timeout") != null) {
			requestTimeout = settingsFile.getInt("request-timeout");
		}
		if(settingsFile.get("teleport-delay") != null) {
			teleportDelay = settingsFile.getInt("teleport-delay");
		}
		if(settingsFile.get("teleport-particle") != null) {
			teleportParticle = settingsFile.getBoolean("teleport-particle");
		}
		if(settingsFile.get("request-json") != null) {
			requestJson = settingsFile.getBoolean("request-json");
		}
		
		// Each setDefault receives the value already merged from both sources, together with a
		// description string.
		settingsFile.setDefault("request-timeout", requestTimeout, "Request Timeout in Seconds");
		settingsFile.setDefault("teleport-delay", teleportDelay, "Teleportation Delay in Seconds");
		settingsFile.setDefault("teleport-particle", teleportParticle, "Teleportation Particle can Enable or Disable");
		settingsFile.setDefault("request-json", requestJson, "Request Teleport to Player, use type JSON (Click) or Default");
		
		settingsFile.save();
	}
	
}

/*
 * Plugin entry point. It keeps its own instance and the loaded settings in static fields,
 * registers the commands and listeners, and records the server's minor version under the key
 * "Version". onEnable fixes the order: the instance is set first because the later steps reach the
 * plugin through it.
 */
package app.teleport;

import app.command.CommandHandler;
import teleport.SignWarpListener;
import teleport.TeleportManager;
import config.MessageConfig;
import config.SettingsConfig;
import app.teleportplus.util.ConfigFile;
import app.teleportplus.util.ConfigLoader;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class TeleportPlugin extends JavaPlugin {

	private static TeleportPlugin instance;
	
	/**
	 * Holds only the "Version" key, written once by detectServerVersion and read by
	 * ParticleDispatcher.
	 */
	public static HashMap<String, Integer> serverVersions = new HashMap<String, Integer>();
	
	/**
	 * Defaults that stay in effect unless settings.yml gives a value.
	 */
	public static Integer requestTimeout = 0;
	public static Integer teleportDelay = 5;
	
	public static boolean requestJson = false;	
	public static boolean teleportParticle = true;
	
	public void onEnable() {
		// Must come first: registerCommands uses instance and loadSettings calls getInstance, so
		// both would fail on null without it.
		instance = this;
		
		System.out.println("[!] Teleport+ Enabled !");		
		
		// Creating config file if doesn't exist/loading
		SettingsConfig.loadSettings();
		
		// Registering commands
		registerCommands();
		
		// Registering listeners
		registerListeners();
		
		// Creating config file if doesn't exist/loading
		MessageConfig.setupMessages();
		
		// Setting loaded variables
		loadSettings();
		
		// Getting server version
		detectServerVersion();
	}
	
	public void onDisable() {
		System.out.println("[!] Teleport+ Disabled !");
	}
	
	/* CLASS INSTANCE */
	public static final TeleportPlugin getInstance() {
		// Returns null until onEnable has run.
		return instance;
	}
	
	/* COMMANDS HANDLER */
	public static void registerCommands() {
		// getCommand returns null for a name that is not declared in the plugin description, so
		// every name here must be declared there; each command gets its own CommandHandler.
		instance.getCommand("tp").setExecutor(new CommandHandler());
		instance.getCommand("tphere").setExecutor(new CommandHandler());
		instance.getCommand("tpa").setExecutor(new CommandHandler());
		instance.getCommand("tpahere").setExecutor(new CommandHandler());
		instance.getCommand("tpaccept").setExecutor(new CommandHandler());
		instance.getCommand("tpdeny").setExecutor(new CommandHandler());
		instance.getCommand("warp").setExecutor(new CommandHandler());
		instance.getCommand("delwarp").setExecutor(new CommandHandler());
		instance.getCommand("setwarp").setExecutor(new CommandHandler());
		instance.getCommand("teleport").setExecutor(new CommandHandler());
	}
	
	/* REGISTERING LISTENERS */
	public void registerListeners() {
		Bukkit.getServer().getPluginManager().registerEvents(new TeleportManager(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new SignWarpListener(), this);
	}
	
	/* GETTING VERSION */
	private static void detectServerVersion() {
		
		// The first match wins; a version string containing "1.10" passes the 1.7, 1.8 and 1.9
		// checks and stores 10. If nothing matches, no key is stored.
		if (Bukkit.getVersion().contains("1.7")) {
			serverVersions.put("Version", 7);
		} else if (Bukkit.getVersion().contains("1.8")) {
			serverVersions.put("Version", 8);
		} else if (Bukkit.getVersion().contains("1.9")) {
			serverVersions.put("Version", 9);
		} else if (Bukkit.getVersion().contains("1.10")) {
			serverVersions.put("Version", 10);
		} else if (Bukkit.getVersion().contains("1.11")) {
			serverVersions.put("Version", 11);
		}		
	}
	
	/* LOADING VARIABLES */
	public static void loadSettings() {
		
		// Must run after SettingsConfig.loadSettings, which creates settings.yml when it is absent.
		ConfigLoader loader = new ConfigLoader(getInstance());
		
		ConfigFile setting = loader.load("settings.yml");
		
		// Each key replaces its default only when present, so a missing "teleport-delay" leaves it
		// at 5.
		if (setting.get("request-timeout") != null)
			requestTimeout = setting.getInt("request-timeout");
		
		if (setting.get("teleport-delay") != null)
			teleportDelay = setting.getInt("teleport-delay");
		
		if (setting.get("teleport-particle") != null)
			teleportParticle = setting.getBoolean("teleport-particle");
		
		if (setting.get("request-json") != null)
			requestJson = setting.getBoolean("request-json");
	}
	
	/* OVERWRITING SETTINGS FILE WITH THE BUNDLED ONE */
	public void saveDefaultSettings() {
		// Passing true replaces any existing settings.yml with the copy bundled in the plugin jar,
		// losing any edits.
		saveResource("settings.yml", true);		
	}
}

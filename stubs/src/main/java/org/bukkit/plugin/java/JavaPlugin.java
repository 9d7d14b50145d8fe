// Stand-in for the Minecraft server (Bukkit API): the plug-in's base class, set up by the stand-in's
// loader (init) from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;

public class JavaPlugin {

	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public void init(File dataFolder, Iterable<String> commandNames) {
		this.dataFolder = dataFolder;
		for (String name : commandNames) commands.put(name, new PluginCommand(name));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** Null for a name that plugin.yml lacks. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/**
	 * A missing resource ends in NullPointerException here, unlike Bukkit's
	 * IllegalArgumentException, and a kept existing file is skipped without Bukkit's logged
	 * warning.
	 */
	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		if (out.exists() && !replace) return;
		try (InputStream in = getResource(name)) {
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

/*
 * Reads a flat YAML file into an ordered key map, lets code add defaults with one comment each,
 * and writes the map back as key: value lines. Values keep the file's order, with new defaults
 * after them, so save reproduces the loaded layout plus any new keys.
 */
package app.teleportplus.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A flat YAML file whose keys can carry a comment. save writes each comment as a "# " line above its
 * key, which the server's own configuration classes would drop.
 */
public class ConfigFile {
	
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	/**
	 * Holds comments only for keys given to setDefault; comments already in the file are not kept,
	 * as the YAML parser drops them.
	 */
	private final Map<String, String> comments = new HashMap<String, String>();
	
	/**
	 * An absent file loads empty.
	 */
	public ConfigFile(File file) {
		this.file = file;
		if(file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				// An empty file loads as null and leaves the map empty; the file must hold a
				// mapping at its top level.
				Map<String, Object> loaded = new Yaml().load(in);
				if(loaded != null) {
					values.putAll(loaded);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public Object get(String key) {
		return values.get(key);
	}
	
	public int getInt(String key) {
		// The key must hold a number. Any Number works, so 5 or 5.0 both give 5; an absent key
		// throws.
		return ((Number) values.get(key)).intValue();
	}
	
	public boolean getBoolean(String key) {
		// The key must hold a boolean; an absent key fails on unboxing.
		return (Boolean) values.get(key);
	}
	
	/**
	 * Sets the key only where it is absent. The comment is kept either way.
	 */
	public void setDefault(String key, Object value, String comment) {
		if(!values.containsKey(key)) {
			values.put(key, value);
		}
		comments.put(key, comment);
	}
	
	public void save() {
		StringBuilder text = new StringBuilder();
		Yaml yaml = new Yaml();
		for(Map.Entry<String, Object> entry : values.entrySet()) {
			if(comments.get(entry.getKey()) != null) {
				text.append("# ").append(comments.get(entry.getKey())).append("\n");
			}
			// dump of a scalar ends with a newline, so 5 writes "teleport-delay: 5" and the next
			// key starts on its own line.
			text.append(entry.getKey()).append(": ").append(yaml.dump(entry.getValue()));
		}
		try {
			// Creates the data folder on first save; write errors are printed, not thrown.
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Gives each test a fresh server in its own temporary folder, plus helpers that feed it console
 * lines and read a player's place and last message.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test runs the plug-in in a new stand-in server, driven by its console lines. */
abstract class ServerTest {

	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Every test starts on 1.11.2; a test may call start again with another version.
		start("1.11.2");
	}

	void start(String version) throws Exception {
		// Set before the server is built, because the plug-in detects the version when enabled and
		// players are made per version on join.
		System.setProperty("mc.version", version);
		server = new Server(folder);
	}

	void run(String... lines) throws Exception {
		for (String line : lines) server.console(line);
	}

	Player player(String name) {
		return server.players.get(name);
	}

	/** The last thing the player received ends with text. */
	void says(String name, String text) {
		List<String> received = player(name).received;
		// On failure, the message shows every line the player received.
		assertTrue(received.get(received.size() - 1).endsWith(text), received.toString());
	}

	String at(String name) {
		// Read as "world x y z", for example "world 10.0 64.0 5.0".
		return player(name).getLocation().toString();
	}
}

package app;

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
		start("1.11.2");
	}

	void start(String version) throws Exception {
		System.setProperty("mc.version", version);
		server = new Server(folder);
	}

	void run(String... lines) throws Exception {
		for (String line : lines) server.console(line);
	}

	Player player(String name) {
		return server.players.get(name);
	}

	String last(String name) {
		List<String> received = player(name).received;
		return received.get(received.size() - 1);
	}

	String at(String name) {
		return player(name).getLocation().toString();
	}
}

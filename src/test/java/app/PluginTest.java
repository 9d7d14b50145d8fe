/*
 * Runs the plug-in on the test server and checks the files it writes when enabled, the detected
 * version, /tp and /tphere, the /teleport help list and /teleport reset.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import app.teleport.TeleportPlugin;

class PluginTest extends ServerTest {

	/**
	 * Files of the plug-in's data folder, plugins/TeleportPlus under the temporary folder.
	 */
	File file(String name) {
		return new File(folder, "plugins/TeleportPlus/" + name);
	}

	@Test
	void enablingWritesItsFilesAndDetectsTheVersion() throws Exception {
		String settings = new String(Files.readAllBytes(file("settings.yml").toPath()));
		assertTrue(settings.contains("# Teleportation Delay in Seconds\nteleport-delay: 5\n"), settings);
		assertTrue(new String(Files.readAllBytes(file("messages.yml").toPath())).contains("message-warp-teleporting:"));
		// The default server version is 1.11.2, so the detected version is 11.
		assertEquals(11, TeleportPlugin.serverVersions.get("Version"));
	}

	@Test
	void tpGoesToThePlayerAndTphereBringsThem() throws Exception {
		run("join Alice", "join Bob", "op Alice", "move Bob 10 64 5", "Alice /tp Bob");
		// Alice lands on Bob's spot, 10 64 5.
		assertEquals("world 10.0 64.0 5.0", at("Alice"));
		says("Alice", "Teleporting Alice to Bob's location...");
		run("move Bob 3 70 3", "Alice /tphere Bob");
		// Bob, moved to 3 70 3, is brought to Alice, who is still at 10 64 5 from the first /tp.
		assertEquals("world 10.0 64.0 5.0", at("Bob"));
	}

	@Test
	void tpErrors() throws Exception {
		run("join Alice", "join Bob", "op Alice", "Bob /tp Alice");
		// Only Alice is op, so Bob is refused.
		says("Bob", "You dont have permission !");
		run("Alice /tphere Nobody");
		says("Alice", "Player is not online !");
		run("Alice /tp Alice");
		says("Alice", "You cant teleport yourself !");
		run("Alice /tp");
		says("Alice", "/tp <player>");
		// None of the failing commands moved Alice from spawn.
		assertEquals("world 0.0 64.0 0.0", at("Alice"));
	}

	@Test
	void teleportHelpListsEveryCommand() throws Exception {
		run("join Alice", "Alice /teleport help");
		// One usage line per command in the list, ten in all, the last being /teleport's own.
		assertEquals(10, player("Alice").received.size());
		says("Alice", "/teleport help");
		run("Alice /teleport what");
		// An unknown argument adds just one usage line.
		assertEquals(11, player("Alice").received.size());
	}

	@Test
	void resetBringsBackTheBundledSettings() throws Exception {
		Files.write(file("settings.yml").toPath(), "teleport-delay: 9\n".getBytes());
		// Reloads the edited file, so the delay is 9 before any command runs.
		TeleportPlugin.loadSettings();
		run("join Alice", "join Bob", "Bob /teleport reset");
		// Bob is not op, so his reset changes nothing.
		assertEquals(9, TeleportPlugin.teleportDelay);
		run("op Alice", "Alice /teleport reset");
		// The bundled default of 5 is back, both in memory and in the file.
		assertEquals(5, TeleportPlugin.teleportDelay);
		assertTrue(new String(Files.readAllBytes(file("settings.yml").toPath())).contains("teleport-delay: 5"));
	}
}

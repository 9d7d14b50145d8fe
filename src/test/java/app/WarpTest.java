/*
 * Checks warps on the test server: creating, using, replacing, deleting and listing them, warp
 * signs placed by ops and by others, and the replies to bad names, missing permission and wrong
 * argument counts.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;

class WarpTest extends ServerTest {

	void home() throws Exception {
		// Alice, an op, makes the warp home at 10.7 64 -5.2 and goes back to spawn; Bob stays a
		// plain player.
		run("join Alice", "join Bob", "op Alice", "move Alice 10.7 64 -5.2", "Alice /setwarp home", "move Alice 0 64 0");
	}

	@Test
	void warpTakesAnOpAtOnceAndOthersAfterTheCountdown() throws Exception {
		home();
		says("Alice", "home has been created !");
		run("Alice /warp home", "Bob /warp home");
		// As an op, Alice arrives at once, while Bob waits out the 100-tick countdown.
		assertEquals("world 10.7 64.0 -5.2", at("Alice"));
		says("Bob", "Teleporting You to home...");
		assertEquals("world 0.0 64.0 0.0", at("Bob"));
		server.tick(101);
		assertEquals("world 10.7 64.0 -5.2", at("Bob"));
		assertTrue(player("Bob").subtitle.endsWith("Teleport Successfully"));
	}

	@Test
	void aSecondWarpReplacesTheRunningCountdown() throws Exception {
		home();
		run("move Alice 3 64 3", "Alice /setwarp spawn", "Bob /warp home");
		// Bob's second warp, 40 ticks in, replaces the first, so he ends at the warp named spawn,
		// 3 64 3.
		server.tick(40);
		run("Bob /warp spawn");
		server.tick(101);
		assertEquals("world 3.0 64.0 3.0", at("Bob"));
	}

	@Test
	void delwarpRemovesTheWarp() throws Exception {
		home();
		run("Alice /delwarp home");
		says("Alice", "home has been removed !");
		run("Alice /warp home");
		says("Alice", "home is not valid !");
		// Deleting a warp that is already gone gives the same not-valid reply.
		run("Alice /delwarp home");
		says("Alice", "home is not valid !");
	}

	@Test
	void warpAloneListsTheWarps() throws Exception {
		run("join Alice", "Alice /warp");
		// With no warps, nothing follows the list's label.
		says("Alice", "Warps: ");
		run("op Alice", "Alice /setwarp home", "Alice /warp");
		says("Alice", "Warps: home");
	}

	@Test
	void aWarpSignOfAnOpWarps() throws Exception {
		home();
		run("sign Alice 1 64 1 [Warp] home", "click Bob 1 64 1");
		// An op's sign gets its first line turned gold (the section-sign code 6), and Bob's click
		// warps him after the countdown.
		assertEquals("\u00a76[Warp]", ((Sign) server.world.getBlockAt(1, 64, 1).getState()).getLine(0));
		server.tick(101);
		assertEquals("world 10.7 64.0 -5.2", at("Bob"));
		// A sign for an unknown warp answers "not valid" on click.
		run("sign Alice 2 64 2 [Warp] nowhere", "click Alice 2 64 2");
		says("Alice", "nowhere is not valid !");
	}

	@Test
	void aSignOfANonOpStaysPlain() throws Exception {
		home();
		int received = player("Bob").received.size();
		run("sign Bob 1 64 1 [Warp] home", "click Bob 1 64 1");
		// Bob is not op, so his sign keeps plain text, and clicking it brings no message and no
		// warp.
		assertEquals("[Warp]", ((Sign) server.world.getBlockAt(1, 64, 1).getState()).getLine(0));
		server.tick(101);
		assertEquals(received, player("Bob").received.size());
	}

	@Test
	void warpErrors() throws Exception {
		home();
		// A name holding ../ is refused, and settings.yml gains no Name key from it.
		run("Alice /setwarp ../settings", "Alice /warp ../settings");
		says("Alice", "../settings is not valid !");
		assertFalse(new String(Files.readAllBytes(new File(folder, "plugins/TeleportPlus/settings.yml").toPath())).contains("Name"));
		// Bob is refused setwarp and delwarp; wrong argument counts give each command's usage
		// line.
		run("Bob /setwarp bob");
		says("Bob", "You dont have permission !");
		run("Bob /delwarp home");
		says("Bob", "You dont have permission !");
		run("Alice /setwarp");
		says("Alice", "/setwarp <name>");
		run("Alice /delwarp a b");
		says("Alice", "/delwarp <name>");
		run("Alice /warp a b");
		says("Alice", "/warp <name>");
	}
}

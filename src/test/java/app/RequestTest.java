/*
 * Checks teleport requests end to end on the test server. It covers tpa and tpahere with their
 * answers, the countdown and what cancels or replaces it, expiry, the particles sent to nearby
 * players on each version, the chat fallback on 1.7, and clickable request lines.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

class RequestTest extends ServerTest {

	void meet() throws Exception {
		// Alice stays at spawn, 0 64 0, and Bob stands at 10 64 5.
		run("join Alice", "join Bob", "move Bob 10 64 5");
	}

	@Test
	void tpaAcceptedTakesTheRequesterAfterTheDelay() throws Exception {
		meet();
		run("Alice /tpa Bob");
		// The target's text shows the default timeout of 60 seconds.
		says("Bob", "This Request will expired in 60 seconds");
		run("Bob /tpaccept");
		// The delay is 5 seconds, or 100 ticks. After them Alice is still at spawn with one second
		// showing, and she lands on tick 101.
		server.tick(100);
		assertTrue(player("Alice").subtitle.endsWith("Teleporting in 1 seconds..."));
		assertEquals("world 0.0 64.0 0.0", at("Alice"));
		server.tick(1);
		assertEquals("world 10.0 64.0 5.0", at("Alice"));
		assertTrue(player("Alice").subtitle.endsWith("Teleport Successfully"));
	}

	@Test
	void tpahereAcceptedBringsTheTargetOnce() throws Exception {
		meet();
		run("Alice /tpahere Bob", "Bob /tpaccept");
		server.tick(101);
		// tpahere moves Bob, the answering player, to Alice at spawn.
		assertEquals("world 0.0 64.0 0.0", at("Bob"));
		// The first answer used up the request, so the second finds none and Bob does not follow
		// Alice to 20 64 0.
		run("move Alice 20 64 0", "Bob /tpaccept");
		says("Bob", "You dont have any teleport request !");
		server.tick(101);
		assertEquals("world 0.0 64.0 0.0", at("Bob"));
	}

	@Test
	void aSecondAcceptedRequestReplacesTheRunningCountdown() throws Exception {
		meet();
		run("join Carol", "move Carol 20 64 0", "Alice /tpa Bob", "Bob /tpaccept");
		// Forty ticks into Alice's countdown to Bob, Carol's accepted request starts a new one,
		// and Alice ends at Carol's spot, not Bob's.
		server.tick(40);
		run("Alice /tpa Carol", "Carol /tpaccept");
		server.tick(101);
		assertEquals("world 20.0 64.0 0.0", at("Alice"));
	}

	@Test
	void tpdenyTellsTheRequesterAndDropsTheRequest() throws Exception {
		meet();
		run("Alice /tpa Bob", "Bob /tpdeny");
		says("Alice", "Bob decline your teleport request !");
		says("Bob", "You decline Alice teleport request !");
		// The denied request is gone.
		run("Bob /tpaccept");
		says("Bob", "You dont have any teleport request !");
	}

	@Test
	void aRequestTimesOut() throws Exception {
		meet();
		run("Alice /tpa Bob");
		// 60 seconds times 20 ticks is when the expiry task drops the request.
		server.tick(60 * 20);
		run("Bob /tpaccept");
		says("Bob", "You dont have any teleport request !");
	}

	@Test
	void aMoveCancelsTheCountdownAndItsParticles() throws Exception {
		meet();
		// Her own bar value is set first, so its return can be checked after the cancel.
		player("Alice").setExp(0.5f);
		run("Alice /tpa Bob", "Bob /tpaccept");
		server.tick(20);
		run("move Alice 1 64 0");
		says("Alice", "Teleport cancelled !");
		// The countdown's use of the bar is undone.
		assertEquals(0.5f, player("Alice").getExp());
		server.tick(30);
		// Packets are counted once the cancel has settled; 120 more ticks must add none and must
		// not move Alice.
		int packets = player("Alice").handle.playerConnection.packets;
		server.tick(120);
		assertEquals("world 1.0 64.0 0.0", at("Alice"));
		assertEquals(packets, player("Alice").handle.playerConnection.packets);
	}

	@Test
	void nearbyPlayersReceiveTheParticlesOfEachVersion() throws Exception {
		// Each circle class casts to its own version's CraftPlayer, so a wrong one would throw here.
		for (String version : new String[] {"1.8.8", "1.9.4", "1.10.2", "1.11.2"}) {
			// Each version gets a fresh server and fresh players in the same folder.
			start(version);
			run("join Alice", "join Bob", "join Carol", "move Bob 3 64 0", "move Carol 6 64 0", "Alice /tpa Bob", "Bob /tpaccept");
			server.tick(1);
			// Alice and Bob get the same number of packets, while Carol, 6 blocks away, gets none.
			assertEquals(1080, player("Bob").handle.playerConnection.packets);
			assertEquals(1080, player("Alice").handle.playerConnection.packets);
			assertEquals(0, player("Carol").handle.playerConnection.packets);
		}
	}

	@Test
	void onVersion7TheCountdownComesAsChat() throws Exception {
		// On 1.7.10 no title is sent; the countdown and its end arrive as chat lines.
		start("1.7.10");
		meet();
		run("Alice /tpa Bob", "Bob /tpaccept");
		server.tick(1);
		says("Alice", "Teleport 5 seconds...");
		server.tick(100);
		says("Alice", "Teleport Successfully");
		assertNull(player("Alice").title);
	}

	@Test
	void requestJsonSendsClickableLines() throws Exception {
		// The settings are written before a restart, so the plug-in reads request-json as true
		// when enabled.
		Files.write(new File(folder, "plugins/TeleportPlus/settings.yml").toPath(), "request-json: true\n".getBytes());
		start();
		meet();
		run("Alice /tpa Bob");
		// Bob's second line is the clickable one; it arrives as JSON and is parsed back into a
		// component.
		String accept = player("Bob").received.get(1);
		ClickEvent click = ((TextComponent) ComponentSerializer.parse(accept)[0]).getClickEvent();
		assertEquals(ClickEvent.Action.RUN_COMMAND, click.getAction());
		// Bob sends the click's command as if typed, which accepts Alice's request.
		run("Bob " + click.getValue());
		says("Alice", "Bob accept your teleport request !");
	}

	@Test
	void requestErrors() throws Exception {
		meet();
		// Each mistake gives one reply: no request, usage for extra or missing arguments,
		// self-target, and an offline name.
		run("Bob /tpaccept");
		says("Bob", "You dont have any teleport request !");
		run("Bob /tpdeny now");
		says("Bob", "/tpdeny");
		run("Alice /tpa");
		says("Alice", "/tpa <player>");
		run("Alice /tpahere Alice");
		says("Alice", "You cant teleport yourself !");
		run("Alice /tpa Nobody");
		says("Alice", "Player is not online !");
	}
}

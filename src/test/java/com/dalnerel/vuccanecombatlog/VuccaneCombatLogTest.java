/*
 * Loads the built plug-in into Server and drives it with the same text commands as its console:
 * join, hit, die, quit and wait. PlayerDamage keeps its state in static collections, so each test
 * clears them, builds a new Server, which becomes Bukkit's server, and joins Alice and Bob.
 * Assertions then read those collections directly, and printed lines are captured to check
 * action-bar text and handler errors.
 */
package com.dalnerel.vuccanecombatlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalnerel.vuccanecombatlog.listeners.PlayerDamage;
import com.dalnerel.vuccanecombatlog.listeners.PlayerDeath;
import com.dalnerel.vuccanecombatlog.listeners.PlayerDisconnect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in as the stand-in server loads it, with events handed on as the server hands them.
 */
class VuccaneCombatLogTest {
	@TempDir
	File plugins;
	Server server;

	@BeforeEach
	void enable() throws Exception {
		// The collections are static and outlive each Server; a name left in players from an
		// earlier test would make tag return early and start no timer.
		PlayerDamage.players.clear();
		PlayerDamage.seconds.clear();
		PlayerDamage.task.clear();
		PlayerDamage.taskaction.clear();
		server = new Server(plugins);
		// target/classes must already hold the compiled plug-in with its plugin.yml and
		// config.yml.
		server.loadPlugin(new File("target/classes"));
		server.command("join", "Alice");
		server.command("join", "Bob");
	}

	@Test
	void enablesWithItsListenersAndConfig() {
		assertTrue(new File(plugins, "VuccaneCombatLog/config.yml").isFile());
		Set<Class<?>> listeners = Bukkit.getPluginManager().getListeners().stream().map(Object::getClass).collect(Collectors.toSet());
		assertEquals(Set.of(PlayerDamage.class, PlayerDeath.class, PlayerDisconnect.class), listeners);
	}

	@Test
	void hitTagsBothUntilCombatTimeRunsOut() {
		server.command("hit", "Alice", "Bob");
		// Victim before attacker, as onDamage tags them; 10 is combat-time from the bundled
		// config.yml.
		assertEquals(List.of("Bob", "Alice"), PlayerDamage.players);
		assertEquals(10, PlayerDamage.seconds.get("Alice"));
		// Nine seconds are 180 ticks, so the countdown has run nine times and left 1. The last
		// action-bar run, at tick 161, came after eight decrements and showed 2.
		assertTrue(output(() -> server.command("wait", "9")).contains("[Bob action bar] In combat: 2s"));
		assertEquals(1, PlayerDamage.seconds.get("Bob"));
		// The tenth decrement, at tick 200, reaches 0 and empties all four collections.
		server.command("wait", "1");
		assertTrue(PlayerDamage.players.isEmpty());
		assertTrue(PlayerDamage.seconds.isEmpty() && PlayerDamage.task.isEmpty() && PlayerDamage.taskaction.isEmpty());
	}

	@Test
	void hitAgainSetsTheTimeBack() {
		server.command("hit", "Alice", "Bob");
		server.command("wait", "5");
		// The second hit at 5 seconds resets both to 10 without a new timer, so they are still
		// tagged at 14 seconds and cleared at 15.
		server.command("hit", "Bob", "Alice");
		server.command("wait", "9");
		assertEquals(List.of("Bob", "Alice"), PlayerDamage.players);
		server.command("wait", "1");
		assertTrue(PlayerDamage.players.isEmpty());
	}

	@Test
	void hitFromOrOnANonPlayerTagsNobody() {
		// A bare Entity that is not a Player fails onDamage's check on either side of the event.
		Entity zombie = new Entity() {
		};
		Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(zombie, server.getPlayer("Alice")));
		Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(server.getPlayer("Alice"), zombie));
		assertTrue(PlayerDamage.players.isEmpty() && PlayerDamage.seconds.isEmpty());
	}

	@Test
	void deathClearsTheTagAndCancelsItsTasks() {
		server.command("hit", "Alice", "Bob");
		server.command("die", "Alice");
		assertEquals(List.of("Bob"), PlayerDamage.players);
		assertEquals(Set.of("Bob"), PlayerDamage.seconds.keySet());
		// After death, Alice's tasks stay in the maps but are cancelled; only players and seconds
		// lose her.
		assertTrue(PlayerDamage.task.get("Alice").isCancelled() && PlayerDamage.taskaction.get("Alice").isCancelled());
		assertFalse(PlayerDamage.task.get("Bob").isCancelled());
		// With Alice's action-bar task cancelled, only Bob's line keeps printing.
		assertFalse(output(() -> server.command("wait", "2")).contains("Alice"));
	}

	@Test
	void untaggedLogoutChangesNothing() {
		server.command("hit", "Alice", "Bob");
		server.command("join", "Carol");
		String printed = output(() -> server.command("quit", "Carol"));
		// PluginManager prints this line when a handler throws, so it shows a quit handler failing
		// on a name that has no tag.
		assertFalse(printed.contains("Could not pass event"), printed);
		assertEquals(List.of("Bob", "Alice"), PlayerDamage.players);
		// No ticks have passed since the hit, so Bob still has the full 10.
		assertEquals(10, PlayerDamage.seconds.get("Bob"));
	}

	/**
	 * Swaps System.out for a buffer while the runnable runs and restores it in finally even if the
	 * runnable throws.
	 */
	private static String output(Runnable runnable) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			runnable.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}
}

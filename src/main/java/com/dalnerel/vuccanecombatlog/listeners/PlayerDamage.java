/*
 * Keeps a combat tag for each player name in four public static collections: tagged names, seconds
 * left, a countdown task and an optional action-bar task. A player-on-player hit tags both
 * players. Each once-a-second countdown run lowers the seconds, and at zero it removes the name
 * from all four collections and cancels both tasks.
 */
package com.dalnerel.vuccanecombatlog.listeners;

import com.dalnerel.vuccanecombatlog.VuccaneCombatLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tags players who hit each other as in combat.
 */
public class PlayerDamage implements Listener {
	public static List<String> players = new ArrayList<>();
	public static Map<String, Integer> seconds = new HashMap<>();
	/**
	 * taskaction has an entry only when actionbar is true in the config, which is why the
	 * countdown checks containsKey before cancelling it.
	 */
	public static Map<String, BukkitTask> task = new HashMap<>();
	public static Map<String, BukkitTask> taskaction = new HashMap<>();

	@EventHandler
	private void onDamage(EntityDamageByEntityEvent e) {
		// A hit from or on any other entity tags nobody.
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			// The victim is tagged before the attacker, so players lists the victim first.
			tag((Player) e.getEntity());
			tag((Player) e.getDamager());
		}
	}

	// A tagged player only gets the full time back.
	private static void tag(Player player) {
		String name = player.getName();
		VuccaneCombatLog plugin = VuccaneCombatLog.getPlugin();
		FileConfiguration config = plugin.getConfig();
		// Set before the early return, so a repeat hit resets the count without a second timer:
		// with combat-time 10, a hit 5 seconds in sets it back to 10.
		seconds.put(name, config.getInt("combat-time"));
		if (players.contains(name)) {
			return;
		}
		players.add(name);
		// Delay and period are both 20 ticks, so the first decrement comes one second after the
		// tag and 10 reaches 0 after ten seconds.
		task.put(name, Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			int left = seconds.get(name) - 1;
			seconds.put(name, left);
			if (left <= 0) {
				players.remove(name);
				seconds.remove(name);
				// remove returns the task, and the countdown cancels itself from inside its own
				// run.
				task.remove(name).cancel();
				if (taskaction.containsKey(name)) {
					taskaction.remove(name).cancel();
				}
			}
		}, 20, 20));
		if (config.getBoolean("actionbar")) {
			// A delay of 0 shows the full time at once, then once a second; the message and the
			// seconds are read again on every run.
			taskaction.put(name, Bukkit.getScheduler().runTaskTimer(plugin, () -> player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
					TextComponent.fromLegacyText(VuccaneCombatLog.colorize(config.getString("actionbar-message").replace("%seconds%", String.valueOf(seconds.get(name)))))), 0, 20));
		}
	}
}

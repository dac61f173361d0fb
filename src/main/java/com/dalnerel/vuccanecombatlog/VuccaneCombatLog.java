/*
 * Enables the plug-in by storing this instance in a static field, writing config.yml on first run
 * and registering the three listeners. The listeners then reach the configuration and the
 * scheduler owner through getPlugin().
 */
package com.dalnerel.vuccanecombatlog;

import com.dalnerel.vuccanecombatlog.listeners.PlayerDamage;
import com.dalnerel.vuccanecombatlog.listeners.PlayerDeath;
import com.dalnerel.vuccanecombatlog.listeners.PlayerDisconnect;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: saves the default config and registers the listeners.
 */
public class VuccaneCombatLog extends JavaPlugin {
	private static VuccaneCombatLog plugin;

	@Override
	public void onEnable() {
		// This must be set before any listener can fire, because tag reads getPlugin() for its
		// config and as the owner of its timers; until onEnable runs it is null.
		plugin = this;
		saveDefaultConfig();
		Bukkit.getPluginManager().registerEvents(new PlayerDamage(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerDeath(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerDisconnect(), this);
	}

	public static VuccaneCombatLog getPlugin() {
		return plugin;
	}

	// Turns & colour codes into Minecraft's.
	public static String colorize(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}

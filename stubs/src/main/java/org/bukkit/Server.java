// Stand-in for the Bukkit API and for the Minecraft server that loads the plug-in, which no reachable registry serves.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads a plug-in jar, then plays players' actions typed on standard input and prints what a server shows.
 */
public class Server {
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final File pluginsFolder;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.loadPlugin(new File(args[0]));
		System.out.println("Done. Commands: join NAME, hit ATTACKER VICTIM, die NAME, quit NAME, wait SECONDS");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!line.isBlank()) {
					server.command(line.trim().split("\\s+"));
				}
			} catch (RuntimeException e) {
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
	}

	// As a server does: plugin.yml's main class, from the plug-in's own class loader, then onEnable.
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
		plugin.setup(name, new File(pluginsFolder, name));
		System.out.println("[" + name + "] Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
		return plugin;
	}

	public void command(String... words) {
		switch (words[0]) {
		case "join" -> {
			players.put(words[1], new OnlinePlayer(words[1]));
			System.out.println(words[1] + " joined the game");
		}
		case "hit" -> pluginManager.callEvent(new EntityDamageByEntityEvent(getPlayer(words[1]), getPlayer(words[2])));
		case "die" -> {
			pluginManager.callEvent(new PlayerDeathEvent(getPlayer(words[1])));
			System.out.println(words[1] + " died");
		}
		case "quit" -> {
			pluginManager.callEvent(new PlayerQuitEvent(getPlayer(words[1])));
			players.remove(words[1]);
			System.out.println(words[1] + " left the game");
		}
		case "wait" -> {
			// All ticks run back to back at once, not every 50 ms as on a real server, so wait N
			// returns at once with N seconds of tasks already run.
			for (int tick = 0; tick < 20 * Integer.parseInt(words[1]); tick++) {
				scheduler.tick();
			}
		}
		default -> throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	public Player getPlayer(String name) {
		// An unknown name throws here, while Bukkit's Server.getPlayer returns null for a player
		// who is not online.
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("no player online named " + name);
		}
		return players.get(name);
	}

	// Sends to every online player and the console; returns how many players got it.
	public int broadcastMessage(String message) {
		String text = ChatColor.stripColor(message);
		System.out.println("[Broadcast] " + text);
		players.values().forEach(player -> player.show("chat", text));
		return players.size();
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	private class OnlinePlayer implements Player, Player.Spigot {
		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void setHealth(double health) {
			// This only prints the value. Bukkit's setHealth changes health and throws
			// IllegalArgumentException for a value below 0 or above the maximum.
			show("health", String.valueOf(health));
		}

		@Override
		public Player.Spigot spigot() {
			return this;
		}

		@Override
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			show(type == ChatMessageType.ACTION_BAR ? "action bar" : "chat", BaseComponent.toPlainText(components));
		}

		// A player who has left sees nothing.
		void show(String where, String text) {
			if (players.get(name) == this) {
				System.out.println("[" + name + " " + where + "] " + text);
			}
		}
	}
}

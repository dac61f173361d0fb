// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public interface Player extends Entity {
	String getName();

	void setHealth(double health);

	Spigot spigot();

	// Messages in other places than the chat, such as the action bar.
	interface Spigot {
		void sendMessage(ChatMessageType type, BaseComponent... components);
	}
}

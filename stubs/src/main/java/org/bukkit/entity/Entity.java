// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit.entity;

/**
 * Anything in the world that can hit or be hit.
 */
public interface Entity {
}

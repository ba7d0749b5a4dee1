/*
 * Stand-in for the Bukkit server API's Plugin: a plugin the server enables and disables by name.
 */
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	void onEnable();

	void onDisable();
}

/*
 * Stand-in for the Bukkit server: keeps one Player for each name, who is online, the bans by name,
 * the plugins and the services.
 */
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	final Set<String> banned = new HashSet<String>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Logger getLogger() {
		return Logger.getLogger("Server");
	}

	/*
	 * getPlayerObject, the one Player that stands for this name while the server runs, online or not.
	 */
	public Player getPlayerObject(String name) {
		return players.computeIfAbsent(name.toLowerCase(), k -> new Player(this, name));
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
	}

	/**
	 * Exact name in any case; Bukkit also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}
}

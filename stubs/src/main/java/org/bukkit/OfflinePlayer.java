/*
 * Stand-in for the Bukkit server API's OfflinePlayer: a name, and the server's ban on it.
 */
package org.bukkit;

public class OfflinePlayer {
	private final Server server;
	private final String name;

	public OfflinePlayer(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isBanned() {
		return server.banned.contains(name.toLowerCase());
	}

	public void setBanned(boolean banned) {
		if (banned) {
			server.banned.add(name.toLowerCase());
		} else {
			server.banned.remove(name.toLowerCase());
		}
	}
}

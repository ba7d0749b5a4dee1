/*
 * Stand-in for the Bukkit server API's Player: prints each message it receives with its name, an op
 * has every permission, and a kick takes it offline.
 */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
	private boolean op;
	private boolean online;

	public Player(Server server, String name) {
		super(server, name);
	}

	public void sendMessage(String message) {
		System.out.println(getName() + " <- " + message);
	}

	/**
	 * Every check follows op; Bukkit uses permission defaults.
	 */
	public boolean hasPermission(String name) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void kickPlayer(String message) {
		online = false;
		System.out.println(getName() + " was kicked: " + message);
	}
}

/*
 * Stand-in for the Bukkit server API's PlayerLoginEvent: a player logging in, allowed unless a
 * listener disallows it with a kick message.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {
	public enum Result {
		/**
		 * Bukkit also has KICK_FULL, KICK_WHITELIST, KICK_OTHER.
		 */
		ALLOWED, KICK_BANNED
	}

	private final Player player;
	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerLoginEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}

	public void setKickMessage(String message) {
		this.message = message;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}
}

/*
 * Stand-in for Vault's Chat service: the chat prefix set for each player, "" where none is set.
 */
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {
	private final Map<String, String> prefixes = new HashMap<String, String>();

	public String getPlayerPrefix(Player player) {
		return prefixes.getOrDefault(player.getName().toLowerCase(), "");
	}

	public void setPlayerPrefix(Player player, String prefix) {
		prefixes.put(player.getName().toLowerCase(), prefix);
	}
}

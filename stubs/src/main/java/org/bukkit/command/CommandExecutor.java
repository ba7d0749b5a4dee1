/*
 * Stand-in for the Bukkit server API's CommandExecutor: what a command runs.
 */
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

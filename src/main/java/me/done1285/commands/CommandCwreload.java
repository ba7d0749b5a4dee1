/*
 * Rereads the plugin's config file from disk for any sender and confirms it. The arguments are
 * ignored, and it returns true, so Bukkit never shows the usage text from plugin.yml.
 */
package me.done1285.commands;

import me.done1285.CreeperWarning.CreeperWarningMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 * CommandCwreload, reloads the config file from the data folder.
 */

public class CommandCwreload implements CommandExecutor {
	private CreeperWarningMain plugin;

	public CommandCwreload(CreeperWarningMain plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		plugin.reloadConfig();
		sender.sendMessage(CreeperWarningMain.NAME + "Reloaded.");
		return true;
	}
}

/*
 * Handles /cweditconfig: stores the arguments after the key as one string value under that key in
 * the plugin config, then saves the config to disk.
 */
package me.done1285.commands;

import me.done1285.CreeperWarning.CreeperWarningMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 * CommandEditConfig, changes the contents of the config file with a command.
 */

public class CommandEditConfig implements CommandExecutor {
	private CreeperWarningMain plugin;

	public CommandEditConfig(CreeperWarningMain plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		StringBuilder sb = new StringBuilder();
		if (args.length == 0) {
			sender.sendMessage("The correct command is /cweditconfig <Key> <Value>");
			return true;
		}
		if (args.length > 1) {
			for (String s : args) {
				if (s.equalsIgnoreCase(args[0])) {
					s = "";
				} else {
					sb.append(s);
					sb.append(" ");
				}
			}
			// Drops the trailing space, so 'msg Hello there' stores 'Hello there'; with a key
			// alone the stored value is empty.
			sb.delete(sb.length() - 1, sb.length());

		}
		plugin.getConfig().set(args[0], sb.toString());
		plugin.saveConfig();
		sender.sendMessage(CreeperWarningMain.NAME + "Edited.");
		return true;
	}
}

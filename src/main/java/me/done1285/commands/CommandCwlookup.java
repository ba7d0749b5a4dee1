/*
 * Handles /cwlookup: reads the plugin's warn log line by line and splits each line on '|' into
 * player, reason, issuer and time. It prints a numbered block for each entry whose first field
 * matches the requested name, ignoring case. The sender's chat prefix, with & codes turned into
 * colours, is shown before every issuer name.
 */
package me.done1285.commands;

import java.io.BufferedReader;
import java.io.FileReader;

import me.done1285.CreeperWarning.CreeperWarningMain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * CommandCwlookup, displays the warns of a player.
 */

public class CommandCwlookup implements CommandExecutor {
	private CreeperWarningMain plugin;
	private String toPlayer;

	public CommandCwlookup(CreeperWarningMain plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (args.length == 0) {
			sender.sendMessage("The correct command is /cwlookup <Player>");
			return true;
		}
		// The name is also stored on the plugin's shared toPlayer field, which CommandWarn writes
		// too.
		this.plugin.toPlayer = args[0];
		this.toPlayer = plugin.toPlayer;
		String prefix = sender instanceof Player ? CreeperWarningMain.chat
				.getPlayerPrefix((Player) sender) : "";
		prefix = CreeperWarningMain.replaceChatColors(prefix);
		try {
			BufferedReader br = new BufferedReader(new FileReader(
					this.plugin.warnLog));
			String line;
			int warnNumber = 1;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split("\\|");

				// The blank separator lines that logToFile writes split to a single empty field
				// and don't match; a matching line with fewer than four fields throws, and the
				// catch below ends the listing without a message.
				if (toPlayer.equalsIgnoreCase(fields[0])) {

					sender.sendMessage(ChatColor.AQUA + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
					sender.sendMessage(ChatColor.BLUE + "Warning Number: " + ChatColor.RED + warnNumber);
					sender.sendMessage(ChatColor.BLUE + "Warned Player: " + ChatColor.RED + fields[0]);
					sender.sendMessage(ChatColor.BLUE + "Reason: " + ChatColor.RED + fields[1]);
					sender.sendMessage(ChatColor.BLUE + "Issuer: " + prefix + fields[2]);
					sender.sendMessage(ChatColor.BLUE + "Time of warn: " + ChatColor.RED + fields[3]);
					warnNumber++;

				}
			}
			warnNumber = 1;
			br.close();

		} catch (Exception e) {
		}
		return true;
	}
}

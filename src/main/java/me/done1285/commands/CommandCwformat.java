package me.done1285.commands;

import me.done1285.CreeperWarning.CreeperWarningMain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 * CommandCwformat, shows how a warning looks with the config file's lines, in the order and colours /warn sends them.
 */

public class CommandCwformat implements CommandExecutor {
	private CreeperWarningMain plugin;
	/**
	 * Config key suffixes in the order they are sent, so Seven comes before Six; FILLED[i] is
	 * added after line LINES[i], so both arrays must keep the same length and order.
	 */
	private static final String[] LINES = { "One", "Two", "Three", "Four", "Five", "Seven", "Six" };
	private static final String[] FILLED = { "", "", ": <Reason>", ": <Issuer>", ": <Time>", ": <Points>", "" };

	public CommandCwformat(CreeperWarningMain plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		sender.sendMessage(CreeperWarningMain.NAME + "A warning looks like this:");
		for (int i = 0; i < LINES.length; i++) {
			String bold = i == 0 || i == LINES.length - 1 ? "" : "" + ChatColor.BOLD; // The first and last lines are not bold
			sender.sendMessage(ChatColor.DARK_RED + bold
					+ plugin.getConfig().getString("customMessageLine" + LINES[i]) + FILLED[i]);
		}
		return true;
	}
}

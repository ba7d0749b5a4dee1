/*
 * Handles /cwban: a player sender names a target and optional reason words. The target is marked
 * banned through Bukkit and kicked with the reason if online. The reason is stored through
 * playerDataSave, where the login handler reads it for the kick message.
 */
package me.done1285.commands;

import me.done1285.CreeperWarning.CreeperWarningMain;
import me.done1285.playerThings.playerDataSave;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * CommandCwban, bans a player with a reason.
 */

public class CommandCwban implements CommandExecutor {
	private CreeperWarningMain plugin;
	private String NAME = CreeperWarningMain.NAME;
	playerDataSave pds;

	public CommandCwban(CreeperWarningMain plugin) {
		this.plugin = plugin;
		pds = new playerDataSave(plugin);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		StringBuilder reason = new StringBuilder();
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + NAME + "This command my only be run as a player!");
			return true;
		} else {
			if (args.length == 0) {
				sender.sendMessage("The correct command is /cwban <Player> <Reason>");
				return true;
			}
			// The reason is built from every argument not equal to the name, ignoring case, each
			// followed by a space; with only a name the reason stays empty.
			if (args.length > 1) {
				for (String s : args) {
					if (s.equalsIgnoreCase(args[0])) {
						s = "";
					} else {
						reason.append(s);
						reason.append(" ");
					}
				}
			}

			Bukkit.getOfflinePlayer(args[0]).setBanned(true);
			if (Bukkit.getPlayer(args[0]) != null) Bukkit.getPlayer(args[0]).kickPlayer(reason.toString());
			playerDataSave.editBanReason(Bukkit.getOfflinePlayer(args[0]).getName(), reason.toString());
		}
		return true;
	}
}

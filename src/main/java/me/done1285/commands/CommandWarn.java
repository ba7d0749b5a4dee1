/*
 * Handles /warn for senders with CreeperWarning.warn: builds the reason from the arguments and
 * takes a time stamp. For an online target it adds warn points and sends the configured message
 * lines; for an offline target it updates the saved level instead. Both paths then show the
 * earlier warn count and log to the server log. Both also append a 'player|reason|issuer|time'
 * line to the warn log, which CommandCwlookup and lookUp parse.
 */
package me.done1285.commands;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.done1285.CreeperWarning.CreeperWarningMain;
import me.done1285.playerThings.WarnLevel;
import me.done1285.playerThings.playerDataSave;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * CommandWarn, the main warn command that sends the warning message and adds points to the warned player's warn level.
 */

public class CommandWarn implements CommandExecutor {
	private CreeperWarningMain plugin;
	private String NAME = CreeperWarningMain.NAME;
	private String toPlayer;
	private playerDataSave pds;

	public CommandWarn(CreeperWarningMain plugin) {
		this.plugin = plugin;
		pds = new playerDataSave(plugin);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Without the permission the method returns false, so Bukkit answers with the command's
		// usage text.
		if (sender.hasPermission("CreeperWarning.warn")) {
			if (args.length >= 2) {
				String prefix = sender instanceof Player ? CreeperWarningMain.chat
						.getPlayerPrefix((Player) sender) : "";
				prefix = CreeperWarningMain.replaceChatColors(prefix);
				plugin.toPlayer = args[0];
				// The typed name is normalised through the offline player lookup; the later
				// matching, messages and log line all use this resolved name.
				toPlayer = Bukkit.getOfflinePlayer(plugin.toPlayer).getName();
				StringBuilder reason = new StringBuilder();
				Calendar currentDate = Calendar.getInstance();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy/MMM/dd HH:mm:ss");
				String dateNow = formatter.format(currentDate.getTime());
				// A console sender reaches this branch, gets the message and falls through to
				// return false.
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.RED + NAME
							+ "This command my only be run as a player!");
				} else if (args.length > 1) {

					// Any argument equal to the resolved name, ignoring case, is skipped; the rest
					// become the reason, each followed by a space.
					for (String s : args) {

						if (s.equalsIgnoreCase(toPlayer)) {
							s = "";

						} else {
							reason.append(s);
							reason.append(" ");

						}
					}

					// lookUp counts the entries already logged, before this warn is appended, so a
					// player's first warn adds no points. With pointsPerWarn at 2.0, a third warn
					// finds 2 entries and adds 2.0 to the level.
					int numberofwarns = this.plugin.lookUp(toPlayer);
					double added = 0;
					if(Bukkit.getPlayer(toPlayer) != null){
						if (numberofwarns <= 0) { // lookUp answers -1 before the first warn is logged
							WarnLevel.addPlayer(Bukkit.getPlayer(toPlayer));
						} else {
							added = plugin.getConfig().getDouble("pointsPerWarn");
							WarnLevel.addPointsToLevel(Bukkit.getPlayer(toPlayer),
									plugin.getConfig().getDouble("pointsPerWarn"));
							double totalPoints = WarnLevel.getPoints(Bukkit.getPlayer(toPlayer));
							// The new total is written to the player's data file at once, so the
							// saved level matches the in-memory one.
							pds.editDataLevel(toPlayer, totalPoints);
						}

						Bukkit.getServer().getPlayer(toPlayer)
								.sendMessage(ChatColor.DARK_RED
										+ this.plugin.getConfig().getString(
												"customMessageLineOne"));

						Bukkit.getServer()
								.getPlayer(toPlayer)
								.sendMessage(
										ChatColor.DARK_RED
												+ ""
												+ ChatColor.BOLD
												+ this.plugin.getConfig().getString(
														"customMessageLineTwo"));

						Bukkit.getServer()
								.getPlayer(toPlayer)
								.sendMessage(
										ChatColor.DARK_RED
												+ ""
												+ ChatColor.BOLD
												+ this.plugin.getConfig().getString(
														"customMessageLineThree")
												+ ": " + reason);

						Bukkit.getServer()
								.getPlayer(toPlayer)
								.sendMessage(
										ChatColor.DARK_RED
												+ ""
												+ ChatColor.BOLD
												+ this.plugin.getConfig().getString(
														"customMessageLineFour")
												+ ": " + prefix + sender.getName());

						Bukkit.getServer()
								.getPlayer(toPlayer)
								.sendMessage(
										ChatColor.DARK_RED
												+ ""
												+ ChatColor.BOLD
												+ this.plugin.getConfig().getString(
														"customMessageLineFive")
												+ ": " + dateNow);

						// Line Seven is sent before line Six; it shows the points just added, 0.0
						// on a first warn.
						Bukkit.getServer()
								.getPlayer(toPlayer)
								.sendMessage(
										ChatColor.DARK_RED
												+ ""
												+ ChatColor.BOLD
												+ this.plugin.getConfig().getString(
														"customMessageLineSeven")
												+ ": " + added);

						Bukkit.getServer().getPlayer(toPlayer)
								.sendMessage(ChatColor.DARK_RED + this.plugin.getConfig().getString("customMessageLineSix"));

						// This runs before logToFile, so the count shown to the sender leaves out
						// this warn.
						this.plugin.lookUpPlayerWarns(toPlayer, sender);
						this.plugin.getLogger().info(
								ChatColor.GREEN + this.NAME + sender.getName()
										+ " has warned " + toPlayer + " for "
										+ reason);
						sender.sendMessage(ChatColor.RED + this.NAME
								+ ChatColor.GREEN + "Player " + toPlayer
								+ " has been warned!");

						this.plugin.logToFile(toPlayer + "|" + reason.toString()
								+ "|" + sender.getName() + "|" + dateNow);
						return true;
					}
					sender.sendMessage(CreeperWarningMain.NAME + ChatColor.RED  + "Warning Offline player: " + toPlayer);
					warnOfflinePlayer(toPlayer, reason.toString(), dateNow, prefix, sender);
					return true;
				}
			} else {
				sender.sendMessage("The correct command is /warn <Player> <Reason>");
			}

		}
		return false;
	}
	
	/**
	 * Applies the same first-warn rule as the online path, adds the points to the level read from
	 * the player's data file, saves the result and reports the new total to the sender.
	 */
	private void warnOfflinePlayer(String toPlayer, String Reason, String date, String prefix, CommandSender sender){
		int numberofwarns = this.plugin.lookUp(toPlayer);
		double added = 0;
		if (numberofwarns > 0) { // lookUp answers -1 before the first warn is logged
			added = plugin.getConfig().getDouble("pointsPerWarn");
		}
		// The player is offline, so the points go onto the level saved in their own data file
		double totalPoints = pds.getDataLevel(toPlayer) + added;
		pds.editDataLevel(toPlayer, totalPoints);
		
		this.plugin.lookUpPlayerWarns(toPlayer, sender);
		this.plugin.getLogger().info(
				ChatColor.GREEN + this.NAME + sender.getName()
						+ " has warned " + toPlayer + " for "
						+ Reason);
		sender.sendMessage(ChatColor.RED + this.NAME
				+ ChatColor.GREEN + "Player " + toPlayer
				+ " has been warned!");
		sender.sendMessage(NAME + ChatColor.GREEN + toPlayer + "'s total point amount is: " + totalPoints);
		

		this.plugin.logToFile(toPlayer + "|" + Reason
				+ "|" + sender.getName() + "|" + date);
		
	}
}

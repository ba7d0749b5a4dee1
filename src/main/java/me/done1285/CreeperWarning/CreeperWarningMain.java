package me.done1285.CreeperWarning;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import me.done1285.commands.CommandCwban;
import me.done1285.commands.CommandCwformat;
import me.done1285.commands.CommandCwlookup;
import me.done1285.commands.CommandCwreload;
import me.done1285.commands.CommandEditConfig;
import me.done1285.commands.CommandWarn;
import me.done1285.playerThings.WarnLevel;
import me.done1285.playerThings.playerDataSave;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class. The Vault services are kept in static fields so the command classes can reach
 * them without a reference to this plugin.
 */
public class CreeperWarningMain extends JavaPlugin implements Listener {

	/*
	 * NAME: the plugin's chat prefix.
	 */

	public static final String NAME = ChatColor.AQUA + "[CreeperWarning] ";

	static public Permission perms = null;

	public static Economy econ = null;

	/**
	 * Stays null when Vault is missing, because init returns before setupChat runs. CommandWarn
	 * and CommandCwlookup read it for player senders.
	 */
	public static Chat chat = null;

	StringBuilder reasonBan;

	public String toPlayer;

	public File dataFolder = new File("plugins" + File.separator
			+ "CreeperWarning");
	public File warnLog = new File(dataFolder + File.separator
			+ "WarnLog.txt");
	playerDataSave pds;
	private EventHandlerClass eventHandler;

	/**
	 * The listener is built in the constructor, so it already exists when init registers it.
	 */
	public CreeperWarningMain() {
		eventHandler = new EventHandlerClass(this);
	}

	/*
	 * onEnable, starts to make the plugin function. 
	 * Saves the config file.
	 */

	public void onEnable() {

		init();
		saveDefaultConfig();
		this.getLogger().info("CreeperWarning is enabled!");
	}

	/*
	 * init, sets up/keeps together the plugin, calls the command files.
	 */

	private void init() {
		// Without Vault the plugin disables itself before any command executor or listener is
		// bound.
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			this.getLogger().info("Vault is needed for this plugin!");
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		setupPermissions();
		setupChat();
		pds = new playerDataSave(this);
		this.getCommand("warn").setExecutor(new CommandWarn(this));
		this.getCommand("cwformat").setExecutor(new CommandCwformat(this));
		this.getCommand("cwlookup").setExecutor(new CommandCwlookup(this));
		this.getCommand("cwban").setExecutor(new CommandCwban(this));
		this.getCommand("cwreload").setExecutor(new CommandCwreload(this));
		this.getCommand("cweditconfig").setExecutor(
				new CommandEditConfig(this));
		this.getServer().getPluginManager().registerEvents(eventHandler, this);

	}

	/*
	 * onDisable, says the plugin is disabled and saves the warn points of all online players.
	 */

	public void onDisable() {
		this.getLogger().info("CreeperWarning is disabled!");
		// Only online players are saved here. The offline warn path in CommandWarn writes its own
		// points at warn time.
		for(Player p : Bukkit.getOnlinePlayers()){
			pds.editDataLevel(p.getName(), WarnLevel.getPoints(p));
		}
		
	}

	/*
	 * setupChat, sets up the prefixes. 
	 */

	private boolean setupChat() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager()
				.getRegistration(Chat.class);
		chat = rsp.getProvider();
		return chat != null;
	}

	/*
	 * setupPermissions, sets up/collects permissions from groups on the server.
	 */

	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer()
				.getServicesManager().getRegistration(Permission.class);
		perms = rsp.getProvider();
		return perms != null;
	}

	/*
	 * lookUpPlayerWarns, looks up a certain player's warnings and shows the amount of warns.
	 */

	public void lookUpPlayerWarns(String toPlayer, CommandSender sender) {
		try {
			BufferedReader br = new BufferedReader(new FileReader(this.warnLog)); // Reader over the warn log
			String line;                                                          // The current line of the document
			// The count starts at 1 and is lowered after the scan, so the reported number equals
			// the matching lines. For example, 3 matches go 1 to 4, then down to 3.
			int warns = 1;                                                        // Counts the times this player was warned
			while ((line = br.readLine()) != null) {                              // Scans the whole document
				// The blank line logToFile writes after each entry splits into a one-element
				// array, so fields[0] always exists. If the log cannot be read, no message is
				// sent.
				String[] fields = line.split("\\|");                              // Entries are split with the '|' character
				if (toPlayer.equalsIgnoreCase(fields[0])) {                       // Count entries for this player
					warns++;
				}
			}
			warns = warns - 1;
			sender.sendMessage(NAME + ChatColor.YELLOW
					+ "This player has been warned " + warns + " time(s) before.");
			warns = 1;
			br.close();
		} catch (Exception e) {
		}
	}
	
	/*
	 * lookUp, returns the amount of warns of a player, or -1 if the log can't be read.
	 */

	public int lookUp(String toPlayer) {
		// Matching ignores case and uses only the first field. An existing log with no entries for
		// the player gives 0.
		try {
			BufferedReader br = new BufferedReader(new FileReader(this.warnLog));
			String line;                                                          
			int warns = 0;                                                        
			while ((line = br.readLine()) != null) {                              
				String[] fields = line.split("\\|");                              
				if (toPlayer.equalsIgnoreCase(fields[0])) {                       
					warns++;
				}
			}
			br.close();
			return warns;
		} catch (Exception e) {
			return -1;
		}
	}
	
	/*
	 * getBukkitDataFolder, returns the plugin's data folder.
	 */

	public File getBukkitDataFolder() {
		return this.getDataFolder();
	}

	/*
	 * logToFile, appends the given warn entry (player, reason, issuer and server time) to the warn log.
	 */

	public void logToFile(String message) {

		try {
			this.warnLog = new File(this.dataFolder + File.separator
					+ "WarnLog.txt");
			File dataFolder = getDataFolder();

			// mkdir creates only the last directory level.
			if (!dataFolder.exists()) {
				dataFolder.mkdir();
			}

			if (!this.warnLog.exists()) {
				this.warnLog.createNewFile();
			}
			// Append mode keeps earlier entries. Each call adds one entry line followed by a blank
			// line.
			FileWriter fw = new FileWriter(this.warnLog, true);

			PrintWriter pw = new PrintWriter(fw);

			pw.println(message);
			pw.println("");

			pw.close();

		} catch (IOException e) {
		}

	}
	
	/*
	 * replaceChatColors, replaces the color codes with color.
	 */
	public static String replaceChatColors(String s) {
		// Only lowercase codes are matched, because ChatColor characters are lowercase. For
		// example, "&cHi" becomes red "Hi", but "&CHi" is left unchanged. None of the code
		// characters are regex metacharacters, so replaceAll matches them literally.
		for (ChatColor c : ChatColor.values()) {
			s = s.replaceAll("&" + c.getChar(),
					"" + ChatColor.getByChar(c.getChar()));
		}
		return s;
	}

}

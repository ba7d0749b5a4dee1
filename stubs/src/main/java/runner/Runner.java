/*
 * Stand-in for the server's part: registers Vault and its Chat and Permission providers, loads and
 * enables the plugin that plugin.yml names, runs typed lines, and disables the plugin at the end.
 *
 *   join NAME | quit NAME | op NAME | prefix NAME TEXT | NAME /COMMAND ARGS | /COMMAND ARGS | stop
 */
package runner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Runner {
	private final Server server = new Server();
	private final Chat chat = new Chat();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(getName() + " <- " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	private final Plugin vault = new Plugin() {
		public String getName() {
			return "Vault";
		}

		public void onEnable() {
			server.getServicesManager().register(Chat.class, chat);
			server.getServicesManager().register(Permission.class, new Permission());
		}

		public void onDisable() {
		}
	};

	/*
	 * start, enables Vault, then the plugin whose plugin.yml the loader holds.
	 */
	public void start(ClassLoader loader) throws ReflectiveOperationException {
		Bukkit.setServer(server);
		server.getPluginManager().enablePlugin(vault);
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		server.getPluginManager().enablePlugin(plugin);
	}

	public void stop() {
		server.getPluginManager().disablePlugin(plugin);
	}

	/*
	 * run, does what one typed line asks; an exception it meets is reported and the server goes on.
	 */
	public void run(String line) {
		String[] words = line.trim().split(" ", 3);
		try {
			if (words[0].startsWith("/")) {
				dispatch(console, line.trim());
			} else if (words.length > 1 && words[1].startsWith("/")) {
				Player player = server.getPlayer(words[0]);
				if (player == null) {
					System.out.println(words[0] + " is not online");
				} else {
					dispatch(player, line.trim().substring(words[0].length() + 1));
				}
			} else if (words[0].equals("join")) {
				join(server.getPlayerObject(words[1]));
			} else if (words[0].equals("quit")) {
				// No PlayerQuitEvent is fired here, unlike a Bukkit server.
				server.getPlayerObject(words[1]).setOnline(false);
				System.out.println(words[1] + " left");
			} else if (words[0].equals("op")) {
				server.getPlayerObject(words[1]).setOp(true);
			} else if (words[0].equals("prefix")) {
				chat.setPlayerPrefix(server.getPlayerObject(words[1]), words.length > 2 ? words[2] : "");
			} else if (!words[0].isEmpty()) {
				System.out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			server.getLogger().log(Level.SEVERE, "Error running '" + line + "'", e);
		}
	}

	private void join(Player player) {
		PlayerLoginEvent event = new PlayerLoginEvent(player);
		// Only PlayerLoginEvent fires; a Bukkit server then also fires PlayerJoinEvent.
		server.getPluginManager().callEvent(event);
		if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(player.getName() + " could not join: " + event.getKickMessage());
		} else {
			player.setOnline(true);
			System.out.println(player.getName() + " joined");
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.substring(1).split(" ");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/*
	 * main, starts the plugin jar named by the first argument and reads lines until "stop" or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Runner runner = new Runner();
		runner.start(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			runner.run(line);
		}
		runner.stop();
	}
}

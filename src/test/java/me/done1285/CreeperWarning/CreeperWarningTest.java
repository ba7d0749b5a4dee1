/*
 * Runs the plugin end to end on the stub server. Each test clears the plugins folder, captures
 * System.out and has a Runner enable Vault and the plugin, then feeds it the lines a user would
 * type. Stub players and the console print each message as "NAME <- text", so the tests check what
 * each sender received and the files the plugin writes. JUnit makes a new instance per test, so
 * each test gets its own Runner and Server.
 */
package me.done1285.CreeperWarning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import me.done1285.playerThings.WarnLevel;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import runner.Runner;

/*
 * CreeperWarningTest, runs the plugin in the stand-in server of stubs/ with the lines a user types,
 * in the scratch working directory that the pom gives the tests.
 */

class CreeperWarningTest {
	/**
	 * The stub JavaPlugin keeps its data folder at plugins/<name> under the working directory, so
	 * this relative path reaches the plugin's files.
	 */
	private static final File DATA = new File("plugins" + File.separator + "CreeperWarning");
	private static final String RULE = "§4-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private final Runner runner = new Runner();

	@BeforeEach
	void start() throws Exception {
		// Start from an empty folder, so config.yml is copied fresh and no player data or warn log
		// from another test is read.
		delete(new File("plugins"));
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		runner.start(getClass().getClassLoader());
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain or missing file, which ends the loop. Children go first
		// because File.delete fails on a directory that is not empty.
		File[] inside = file.listFiles();
		for (int i = 0; inside != null && i < inside.length; i++) {
			delete(inside[i]);
		}
		file.delete();
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			runner.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Keeps the lines one sender got, without the prefix. For Bob, "Bob <- hi" becomes "hi"; the 4
	 * is the length of " <- ".
	 */
	private static List<String> received(String output, String name) {
		return output.lines().filter(l -> l.startsWith(name + " <- "))
				.map(l -> l.substring(name.length() + 4)).collect(Collectors.toList());
	}

	private static String read(String file) throws IOException {
		return Files.readString(new File(DATA, file).toPath());
	}

	@Test
	void enablesAndSavesOnlinePointsOnDisable() throws Exception {
		assertTrue(new File(DATA, "config.yml").exists());
		assertEquals("CONSOLE <- " + CreeperWarningMain.NAME + "Reloaded.\n", run("/cwreload"));
		run("join Bob");
		WarnLevel.setPoints(Bukkit.getPlayer("Bob"), 4.0);
		// Disabling writes the points of players still online, so Bob's 4.0 reaches his file
		// without a quit.
		runner.stop();
		assertTrue(read("Players/Bob.data").startsWith("Level|4.0\n"));
		// This fresh server has no Vault services registered. The stub enablePlugin stores the
		// plugin before onEnable runs, so the null below holds only if onEnable removes it again.
		Bukkit.setServer(new Server());
		Bukkit.getServer().getPluginManager().enablePlugin(new CreeperWarningMain());
		assertNull(Bukkit.getServer().getPluginManager().getPlugin("CreeperWarning"));
	}

	@Test
	void loginWritesThenLoadsTheDataFile() throws Exception {
		run("join Bob");
		assertEquals("Level|0\nReason|0\n", read("Players/Bob.data"));
		Files.writeString(new File(DATA, "Players/Bob.data").toPath(), "Level|2.5\nReason|0\n");
		// Rejoining rereads the file, so the 2.5 written by hand becomes the online points.
		run("quit Bob", "join Bob");
		assertEquals(2.5, WarnLevel.getPoints(Bukkit.getPlayer("Bob")));
	}

	@Test
	void warnOnlinePlayer() throws Exception {
		// The &c in the prefix shows up as §c in the "Warned by" line, and each reason ends with a
		// space. The first warning adds 0.0 points and the second adds 1.0.
		String output = run("join Alice", "op Alice", "prefix Alice &c[Mod]", "join Bob", "Alice /warn Bob griefing");
		List<String> toBob = received(output, "Bob");
		assertTrue(toBob.get(4).startsWith("§4§lTime: "));
		assertEquals(List.of(RULE, "§4§lYou have been warned!", "§4§lReason: griefing ", "§4§lWarned by: §c[Mod]Alice",
				toBob.get(4), "§4§lPoints added: 0.0", RULE), toBob);
		assertTrue(output.contains("Alice <- §c§b[CreeperWarning] §aPlayer Bob has been warned!\n"));
		assertTrue(read("WarnLog.txt").startsWith("Bob|griefing |Alice|"));
		assertEquals(0.0, WarnLevel.getPoints(Bukkit.getPlayer("Bob")));

		assertTrue(run("Alice /warn Bob spam").contains("Bob <- §4§lPoints added: 1.0\n"));
		assertEquals(1.0, WarnLevel.getPoints(Bukkit.getPlayer("Bob")));
		assertTrue(read("Players/Bob.data").startsWith("Level|1.0\n"));
		// "bob" still finds Bob, because the stub server looks names up in lower case. The quit
		// and join show that the 2.0 was saved and read back.
		run("Alice /warn bob spam", "quit Bob", "join Bob");
		assertEquals(2.0, WarnLevel.getPoints(Bukkit.getPlayer("Bob")));
	}

	@Test
	void aFailedCopyKeepsTheDataFile() throws Exception {
		run("join Alice", "op Alice", "join Bob", "Alice /warn Bob griefing");
		// A directory at the temporary file's path makes writes through it fail. The data file
		// then keeps what join wrote, even though a warn and a ban follow.
		new File(DATA, "Players/Bob.data_TMP.data").mkdir();
		run("Alice /warn Bob spam", "Alice /cwban Bob cheating");
		assertEquals("Level|0\nReason|0\n", read("Players/Bob.data"));
	}

	@Test
	void warnOfflinePlayerRaisesTheSavedLevel() throws Exception {
		run("join Alice", "op Alice", "join Bob", "Alice /warn Bob a", "Alice /warn Bob b", "quit Bob");
		assertTrue(read("Players/Bob.data").startsWith("Level|1.0\n"));
		assertTrue(run("Alice /warn Bob c").contains("Alice <- " + CreeperWarningMain.NAME + "§aBob's total point amount is: 2.0\n"));
		assertTrue(read("Players/Bob.data").startsWith("Level|2.0\n"));
		assertEquals(3, received(run("Alice /cwlookup Bob"), "Alice").stream().filter(l -> l.contains("Warning Number")).count());
		run("join Bob", "Alice /warn Bob d");
		assertEquals(3.0, WarnLevel.getPoints(Bukkit.getPlayer("Bob")));
	}

	@Test
	void warnMistakes() {
		run("join Alice", "op Alice", "join Bob");
		assertEquals("Alice <- The correct command is /warn <Player> <Reason>\n", run("Alice /warn Bob"));
		assertEquals("CONSOLE <- §c§b[CreeperWarning] This command my only be run as a player!\n", run("/warn Bob griefing"));
		// Bob is not an op, and the stub hasPermission returns only the op flag. So the plugin
		// sends nothing and logs no warning.
		assertEquals("", run("Bob /warn Alice griefing"));
		assertFalse(new File(DATA, "WarnLog.txt").exists());
	}

	@Test
	void lookupListsEachWarnNumbered() {
		run("join Alice", "op Alice", "join Bob", "Alice /warn Bob griefing", "Alice /warn Bob spam");
		assertTrue(run("Alice /cwlookup Bob").matches(
				"(?s).*Number: §c1\n.*Reason: §cgriefing \n.*Number: §c2\n.*Reason: §cspam \n.*"));
		assertTrue(run("/cwlookup Bob").contains("CONSOLE <- §9Issuer: Alice\n"));
		assertEquals("Alice <- The correct command is /cwlookup <Player>\n", run("Alice /cwlookup"));
	}

	@Test
	void banKicksAndRefusesTheNextJoin() {
		run("join Alice", "op Alice", "join Bob", "join Carol");
		// The kick message is the reason. The stub kick takes Bob offline, so getPlayer gives
		// null.
		assertEquals("Bob was kicked: Level cheating \n", run("Alice /cwban Bob Level cheating"));
		assertNull(Bukkit.getPlayer("Bob"));
		run("Alice /warn Bob spam");
		// After the extra warn, Bob is still refused with "Banned: " and his first reason.
		assertEquals("Bob could not join: Banned: Level cheating \n", run("join Bob"));
		assertEquals("CONSOLE <- §c§b[CreeperWarning] This command my only be run as a player!\n", run("/cwban Carol griefing"));
		assertNotNull(Bukkit.getPlayer("Carol"));
		assertEquals("Alice <- The correct command is /cwban <Player> <Reason>\n", run("Alice /cwban"));
		assertEquals("Dave could not join: Banned: spam \n", run("Alice /cwban Dave spam", "join Dave"));
		assertEquals("Carol was kicked: spam \nCarol could not join: Banned: spam \n", run("Alice /cwban carol spam", "join Carol"));
	}

	@Test
	void editConfigIsUsedAndKeptOverAReload() {
		run("join Alice", "op Alice", "join Bob");
		assertEquals("Alice <- The correct command is /cweditconfig <Key> <Value>\n", run("Alice /cweditconfig"));
		assertEquals("Alice <- " + CreeperWarningMain.NAME + "Edited.\n",
				run("Alice /cweditconfig customMessageLineTwo Read the rules"));
		assertTrue(run("Alice /warn Bob griefing").contains("Bob <- §4§lRead the rules\n"));
		// The reload rereads the disk, so the edited line still showing afterwards means
		// /cweditconfig saved it. A pointsPerWarn of 2.5 then sets the points each warning adds.
		run("Alice /cwreload", "Alice /cweditconfig pointsPerWarn 2.5");
		String output = run("Alice /warn Bob spam");
		assertTrue(output.contains("Bob <- §4§lRead the rules\n"));
		assertTrue(output.contains("Bob <- §4§lPoints added: 2.5\n"));
	}

	@Test
	void reloadUsesTheFileOnDisk() throws Exception {
		// This first /cwformat puts the config in memory before the file changes, so the next one
		// still shows the cached text.
		run("join Alice", "Alice /cwformat");
		Files.writeString(new File(DATA, "config.yml").toPath(), read("config.yml").replace("You have been warned!", "Behave!"));
		assertFalse(run("Alice /cwformat").contains("Behave!"));
		assertTrue(run("Alice /cwreload", "Alice /cwformat").contains("Alice <- §4§lBehave!\n"));
	}

	@Test
	void formatShowsTheConfiguredLines() {
		// The first and last lines have no bold code. The middle ones end with a placeholder for
		// what a real warning fills in.
		assertEquals(List.of(CreeperWarningMain.NAME + "A warning looks like this:", RULE, "§4§lYou have been warned!",
				"§4§lReason: <Reason>", "§4§lWarned by: <Issuer>", "§4§lTime: <Time>", "§4§lPoints added: <Points>", RULE),
				received(run("join Alice", "Alice /cwformat"), "Alice"));
	}
}

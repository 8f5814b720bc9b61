/*
 * Drives the plug-in end to end through the Server class. Each test calls start, which builds a
 * server over a fresh temporary folder, routes everything it prints into one byte buffer and joins
 * an operator named Steve. Assertions then check printed replies, world folders on disk and values
 * in SettingsManager's static store together. data reads that static store, so it reflects
 * whichever server last loaded it.
 */
package com.welvifen.atlas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the start does: the stand-in server loads it from plugin.yml in a temporary
 * folder and an operator types /world lines.
 */
class AtlasTest {
	/**
	 * Server.dispatch prints the command's usage, with <command> replaced by the typed word, only
	 * when the executor returns false. A reply ending with this line therefore shows that the
	 * command returned false.
	 */
	static final String USAGE = "Usage: /world help";
	
	@TempDir
	File folder;
	/**
	 * The server's PrintStream is built with autoflush on, so each println lands here before
	 * toString reads it.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Player player;
	
	void start() throws Exception {
		// The constructor opens the main world, then loads and enables the plug-in, so its
		// start-up output is already in out.
		server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
		player = server.join("Steve", true);
	}
	
	/** What the player and the server print for one typed line. */
	String type(String line) {
		// Clearing first keeps earlier output, such as the start-up greeting, out of this
		// command's reply.
		out.reset();
		server.dispatch(player, line);
		return out.toString(StandardCharsets.UTF_8);
	}
	
	Object data(String path) {
		return SettingsManager.getData().get(path);
	}
	
	@Test
	void startOpensDataFileAndGreetsOperatorsOnly() throws Exception {
		start();
		// Steve joins as an operator in start, so he gets the greeting; Alex joins without
		// operator status below and must not.
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("This server is running Atlas 1.0"));
		assertTrue(new File(folder, "plugins/Atlas/data.yml").isFile());
		out.reset();
		server.join("Alex", false);
		assertFalse(out.toString(StandardCharsets.UTF_8).contains("running Atlas"));
	}
	
	@Test
	void bareHelpAndListEachEndWithUsage() throws Exception {
		start();
		assertTrue(type("/world").startsWith("[Atlas] Do /world help to show the plugin help!"));
		String help = type("/world help");
		assertTrue(help.contains("/world config <name> <gamemode - difficulty> <0, 1, 2 or 3>"));
		assertTrue(help.trim().endsWith(USAGE));
		// Only the main world exists, so the list is a single entry followed by the usage line.
		assertTrue(type("/world list").contains("- world\n" + USAGE));
	}
	
	@Test
	void createMakesWorldWithEnvironmentAndDefaults() throws Exception {
		start();
		String reply = type("/world create foo nether");
		// The second argument picks the environment: nether gives NETHER, and the server logs it
		// when it makes the folder.
		assertTrue(reply.contains("Made world foo (NETHER)") && reply.contains("foo has been created and saved!"));
		assertTrue(new File(folder, "foo/level.dat").isFile());
		// A newly created world is stored with gamemode 0 and difficulty 2.
		assertEquals(0, data("worlds.foo.gamemode"));
		assertEquals(2, data("worlds.foo.difficulty"));
		assertEquals(List.of("foo"), data("worldslist"));
	}
	
	@Test
	void createRefusesWrongArgumentsUnknownEnvironmentAndLoadedName() throws Exception {
		start();
		String error = "Error, try /world create <name> <normal - nether - end>";
		assertTrue(type("/world create foo").contains(error));
		assertTrue(type("/world create foo normal extra").contains(error));
		assertTrue(type("/world create foo moon").contains(error));
		assertNull(Bukkit.getWorld("foo"));
		// world is the loaded main world, so create refuses it and stores no settings for it.
		assertTrue(type("/world create world end").contains("A world already exists with this name!"));
		assertFalse(SettingsManager.getData().contains("worlds.world"));
	}
	
	@Test
	void teleportSendsToSpawnAndRefusesCurrentOrUnknownWorld() throws Exception {
		start();
		type("/world create foo normal");
		assertTrue(type("/world teleport foo").contains("You've been teleported to foo!"));
		assertEquals("foo", player.getWorld().getName());
		// Steve is already in foo after the first teleport, so the same command is refused.
		assertTrue(type("/world teleport foo").contains("You're already in world foo!"));
		assertTrue(type("/world teleport nowhere").contains("The world nowhere doesn't exist!"));
		assertTrue(type("/world teleport").contains("Error, try /world teleport <name>"));
		assertEquals("foo", player.getWorld().getName());
	}
	
	@Test
	void unloadKeepsFolderAndDropsSettings() throws Exception {
		start();
		type("/world create foo normal");
		type("/world unload foo");
		assertNull(Bukkit.getWorld("foo"));
		// The region folder survives the unload; only the loaded world and its stored settings go.
		assertTrue(new File(folder, "foo/region").isDirectory());
		assertEquals(List.of(), data("worldslist"));
		assertFalse(SettingsManager.getData().contains("worlds.foo"));
		type("/world create bar normal");
		type("/world teleport bar");
		// Steve now stands in bar, so Server.unloadWorld returns false and the plug-in keeps bar's
		// settings.
		assertTrue(type("/world unload bar").contains("The world bar can't be unloaded!"));
		assertEquals(List.of("bar"), data("worldslist"));
		assertEquals(0, data("worlds.bar.gamemode"));
	}
	
	@Test
	void deleteAsksFirstThenRemovesWorldAndFolder() throws Exception {
		start();
		type("/world create foo normal");
		// The first delete only warns, and the world and its folder stay.
		assertTrue(type("/world delete foo").contains("Make you sure you want to delete this world."));
		assertTrue(Bukkit.getWorld("foo") != null && new File(folder, "foo").exists());
		assertTrue(type("/world delete foo").contains("The world foo has been deleted!"));
		assertNull(Bukkit.getWorld("foo"));
		assertFalse(new File(folder, "foo").exists());
		assertEquals(List.of(), data("worldslist"));
		assertFalse(SettingsManager.getData().contains("worlds.foo"));
	}
	
	@Test
	void deleteConfirmsOnlyForSameSenderAndWorldAndKeepsWorldsThatStayLoaded() throws Exception {
		start();
		type("/world create foo normal");
		type("/world delete foo");
		// Alex's delete counts as his own first request, so it only warns and foo stays.
		server.dispatch(server.join("Alex", true), "/world delete foo");
		assertTrue(new File(folder, "foo").exists() && Bukkit.getWorld("foo") != null);
		assertTrue(type("/world delete world").contains("Make you sure"));
		// The second request confirms, but the server refuses to unload its main world, so the
		// folder is kept.
		assertTrue(type("/world delete world").contains("The world world can't be unloaded!"));
		assertTrue(new File(folder, "world/level.dat").isFile());
	}
	
	@Test
	void consoleIsRefused() throws Exception {
		start();
		StringBuilder replies = new StringBuilder();
		// A lambda serves as the CommandSender because that interface has one method; not being a
		// Player, it is refused.
		server.dispatch(replies::append, "/world list");
		// This sender bypasses Server.print, so the colour codes are stripped here.
		assertEquals("[Atlas] Only a player can use this command!", replies.toString().replaceAll("\u00a7.", ""));
	}
	
	@Test
	void loadWarnsFirstThenLoadsFolderWithDefaults() throws Exception {
		start();
		type("/world create foo end");
		type("/world unload foo");
		// The first load only warns; the second loads the existing folder, which the server logs
		// as Loaded world.
		assertTrue(type("/world load foo").contains("Make you sure you put the world files in server directory"));
		assertNull(Bukkit.getWorld("foo"));
		assertTrue(type("/world load foo").contains("Loaded world foo"));
		assertTrue(Bukkit.getWorlds().contains(Bukkit.getWorld("foo")));
		assertEquals(0, data("worlds.foo.gamemode"));
		assertEquals(2, data("worlds.foo.difficulty"));
		assertEquals(List.of("foo"), data("worldslist"));
	}
	
	@Test
	void configGamemodeStoresZeroToThreeOnlyForStoredWorlds() throws Exception {
		start();
		type("/world create foo normal");
		assertTrue(type("/world config foo gamemode 3").contains("Default gamemode of foo is now spectator!"));
		// 7 lies outside 0 to 3, so the stored value stays 3.
		assertTrue(type("/world config foo gamemode 7").contains("Try /world config"));
		assertTrue(type("/world config foo gamemode").contains("Error, try /world config"));
		assertEquals(3, data("worlds.foo.gamemode"));
		// world was never stored in data, so config refuses it.
		assertTrue(type("/world config world gamemode 1").contains("This world doesn't exist !"));
		assertFalse(SettingsManager.getData().contains("worlds.world"));
	}
	
	@Test
	void difficultiesAreAppliedAtNextStartAndStopWritesData() throws Exception {
		start();
		// Gives w0 to w3 difficulties 0 to 3 in turn.
		for(int i = 0; i < 4; i++) {
			type("/world create w" + i + " normal");
			type("/world config w" + i + " difficulty " + i);
		}
		assertTrue(type("/world config w0 difficulty 9").contains("Try /world config"));
		assertEquals(0, data("worlds.w0.difficulty"));
		// Set directly to show that stop writes the whole in-memory store, not only values changed
		// by commands.
		SettingsManager.getData().set("worlds.w3.gamemode", 2);
		server.stop();
		assertEquals(2, YamlConfiguration.loadConfiguration(new File(folder, "plugins/Atlas/data.yml")).get("worlds.w3.gamemode"));
		out.reset();
		// Restarting over the same folder reapplies the stored difficulties: 0 gives PEACEFUL and
		// 3 gives HARD, following the Difficulty order.
		start();
		String log = out.toString(StandardCharsets.UTF_8);
		for(String line : new String[] { "w0 set to PEACEFUL", "w1 set to EASY", "w2 set to NORMAL", "w3 set to HARD" }) {
			assertTrue(log.contains("Difficulty of " + line), line);
		}
		// Five worlds: the main world plus w0 to w3.
		assertEquals(5, Bukkit.getWorlds().size());
	}
	
	@Test
	void withoutOperatorEachBlockDeniesPermission() throws Exception {
		start();
		player.setOp(false);
		String reply = type("/world list");
		// With limit -1, split keeps trailing empty pieces, so the piece count minus one is the
		// number of denials: 8 for one line.
		assertEquals(8, reply.split("Permission denied!", -1).length - 1);
		assertFalse(reply.contains("The worlds availables are"));
	}
	
	@Test
	void enteringWorldAppliesItsGamemodeAndMainWorldTheDefault() throws Exception {
		start();
		type("/world create foo normal");
		type("/world config foo gamemode 1");
		type("/world teleport foo");
		// Gamemode 1 gives CREATIVE on entering foo; going back to world gives the server default,
		// SURVIVAL.
		assertEquals(GameMode.CREATIVE, player.getGameMode());
		type("/world teleport world");
		assertEquals(GameMode.SURVIVAL, player.getGameMode());
	}
}

/*
 * Stand-in for the game server, which no registry here serves: it keeps worlds as folders in a
 * server folder, loads the plug-in from plugin.yml, lets one player type commands and prints what
 * the player is sent and what changes on the server. Run it with the server folder as argument,
 * then type /world ..., op, deop or stop.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;
	
	/** Opens the main world "world" first, then loads and enables the plug-in. */
	public Server(File folder, PrintStream out) throws Exception {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		new WorldCreator("world").createWorld();
		plugin = JavaPlugin.load(folder);
		plugin.onEnable();
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]), System.out);
		Player player = server.join("Player", true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			line = line.trim();
			if(line.startsWith("/")) {
				server.dispatch(player, line);
			}
			else if(line.equals("op") || line.equals("deop")) {
				player.setOp(line.equals("op"));
			}
			else if(!line.isEmpty()) {
				server.log("Type /<command>, op, deop or stop");
			}
		}
		server.stop();
	}
	
	public Player join(String name, boolean op) {
		Player player = new Player(name, op, worlds.get(0));
		players.add(player);
		log(name + " joined in " + worlds.get(0).getName());
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}
	
	/** Runs a line the sender typed; when the executor returns false the command's usage follows. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).trim().split(" +");
		PluginCommand command = plugin.getCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command.");
		}
		else if(!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}
	
	public void stop() {
		plugin.onDisable();
		log("Stopped");
	}
	
	/** Prints a line the player is sent, without its colour codes. */
	public void print(String message) {
		out.println(message.replaceAll("\u00a7.", ""));
	}
	
	public void log(String change) {
		print("[Server] " + change);
	}
	
	/** Gives the loaded world of that name, or loads it from its folder, or makes a new folder. */
	public World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name());
		if(world == null) {
			File worldFolder = new File(folder, creator.name());
			boolean exists = worldFolder.isDirectory();
			if(!exists) {
				try {
					Files.createDirectories(new File(worldFolder, "region").toPath());
					Files.writeString(new File(worldFolder, "level.dat").toPath(), creator.environment().name());
					Files.createFile(new File(worldFolder, "region/r.0.0.mca").toPath());
				}
				catch(IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			world = new World(creator.name(), worldFolder);
			worlds.add(world);
			log(exists ? "Loaded world " + creator.name() : "Made world " + creator.name() + " (" + creator.environment() + ")");
		}
		return world;
	}
	
	public World getWorld(String name) {
		for(World world : worlds) {
			if(world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}
	
	public List<World> getWorlds() {
		return new ArrayList<>(worlds);
	}
	
	/** Drops the world from the loaded ones; its folder stays. Refuses the main world and one with players. */
	public boolean unloadWorld(World world, boolean save) {
		if(world == worlds.get(0) || players.stream().anyMatch(player -> player.getWorld() == world)) {
			return false;
		}
		log("Unloaded world " + world.getName() + (save ? ", saved" : ""));
		return worlds.remove(world);
	}
	
	public boolean unloadWorld(String name, boolean save) {
		return unloadWorld(getWorld(name), save);
	}
	
	public GameMode getDefaultGameMode() {
		return GameMode.SURVIVAL;
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
}

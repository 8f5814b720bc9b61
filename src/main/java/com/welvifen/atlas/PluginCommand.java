/*
 * Handles the /world command for players only: the first argument picks a subcommand (create,
 * teleport, unload, delete, load, help, list, config), each guarded by its own atlas.* permission,
 * and the matching block checks argument counts, replies in chat and hands world work to
 * PluginThreads' static methods. Settings live in the shared SettingsManager data under worldslist
 * and worlds.<name>, which create, load, unload, delete and config change and save at once. Delete
 * and load keep per-sender pending names in two maps, so each needs the same command twice; these
 * maps live as long as this executor instance.
 */
package com.welvifen.atlas;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PluginCommand implements CommandExecutor {

	/**
	 * Chat prefix shared by every reply; the error strings below are built from it when the
	 * executor is constructed.
	 */
	String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + ChatColor.BOLD + "Atlas" + ChatColor.GRAY + "] ";
	String ERROR_PERMISSION = prefix + ChatColor.RED + "Permission denied!";
	String ERROR_DEVELOPMENT = prefix + ChatColor.RED + "Under development!";
	String ERROR_COMMAND_CREATE = prefix + ChatColor.RED + "Error, try /world create <name> <normal - nether - end>";
	String ERROR_COMMAND_TELEPORT = prefix + ChatColor.RED + "Error, try /world teleport <name>";
	String ERROR_COMMAND_UNLOAD = prefix + ChatColor.RED + "Error, try /world unload <name>";
	String ERROR_COMMAND_LOAD = prefix + ChatColor.RED + "Error, try /world load <name>";
	String ERROR_COMMAND_DELETE = prefix + ChatColor.RED + "Error, try /world delete <name>";
	String ERROR_COMMAND_CONFIG = prefix + ChatColor.RED + "Error, try /world config <name> <gamemode - difficylty> <0, 1, 2 or 3>";
	
	
	/**
	 * Two-step confirmation: the first call only asks and keeps the world name under the sender's
	 * name; the same sender's next call for that world acts and drops it.
	 */
	Map<String, String> deleteConfirm = new HashMap<>();
	/**
	 * Same scheme as deleteConfirm, keyed by player name, for load; an entry stays until the same
	 * name is repeated, and a different name replaces it.
	 */
	Map<String, String> loadConfirm = new HashMap<>();
	
	/**
	 * The subcommand blocks run one after another and each tests args[0] itself, so at most one of
	 * them acts on a given call.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Every reply and teleport goes through Player, so only a player can run the command.
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + ChatColor.RED + "Only a player can use this command!");
			return true;
		}
		Player p = (Player) sender;
		
		// With no arguments only the hint is sent; the else below is what keeps every args[0]
		// access from running on an empty array.
		if(args.length == 0) {
			p.sendMessage(prefix + ChatColor.GREEN + "Do /world help to show the plugin help!");
		}
		
		else {
		
		// /world create
		if(p.hasPermission("atlas.create")) {
			if(args[0].equalsIgnoreCase("create")) {
				// Counts 1 and 2 (name or environment missing) and more than 3 get the usage line;
				// only exactly 3 proceeds.
				if(args.length == 1 || args.length == 2) {
					p.sendMessage(ERROR_COMMAND_CREATE);
				}
				if(args.length == 3) {
					
					String worldName = args[1];
					// getWorld returns null for an unknown name and the loaded-world list holds no
					// null, so this is true only when a world of that name is already loaded.
					if(Bukkit.getWorlds().contains(Bukkit.getWorld(worldName))) {
						p.sendMessage(prefix + ChatColor.RED + "A world already exists with this name!");
					}
					
					else {
						// Environment words match case-insensitively: /world create mining NETHER
						// creates a nether world named mining.
						if(args[2].equalsIgnoreCase("normal")) {
							PluginThreads.createWorld(worldName, Environment.NORMAL, p);
						}
						if(args[2].equalsIgnoreCase("nether")) {
							PluginThreads.createWorld(worldName, Environment.NETHER, p);
						}
						if(args[2].equalsIgnoreCase("end")) {
							PluginThreads.createWorld(worldName, Environment.THE_END, p);
						}
						
						// Reached after the three checks above, so an unknown word such as
						// overworld gets the usage line and nothing is created.
						if(!args[2].equalsIgnoreCase("normal") && !args[2].equalsIgnoreCase("nether") && !args[2].equalsIgnoreCase("end")) {
							p.sendMessage(ERROR_COMMAND_CREATE);
						}
					}
				}
				
				if(args.length > 3) {
					p.sendMessage(ERROR_COMMAND_CREATE);
				}
			}
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		// /world create
		
		// /world teleport
		if(p.hasPermission("atlas.teleport")) {
			if(args[0].equalsIgnoreCase("teleport")) {
				// Exactly two arguments are needed: the subcommand and the world name.
				if(args.length == 1 || args.length > 2) {
					p.sendMessage(ERROR_COMMAND_TELEPORT);
				}
				else {
					
					String worldName = args[1];
					
					if(Bukkit.getServer().getWorlds().contains(Bukkit.getWorld(worldName))) {
						
						// Teleporting into the player's current world is refused; otherwise the
						// player goes to that world's spawn location.
						if(p.getWorld().equals(Bukkit.getWorld(worldName))) {
							p.sendMessage(prefix + ChatColor.RED + "You're already in world " + worldName + "!");
						}
						else {
							p.teleport(Bukkit.getWorld(worldName).getSpawnLocation());
							p.sendMessage(prefix + ChatColor.GREEN + "You've been teleported to " + worldName + "!");
						}
					}
					else {
						p.sendMessage(prefix + ChatColor.RED +  "The world " + worldName + " doesn't exist!");
					}
				}
			}
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		// /world teleport
		
		// /world unload
		if(p.hasPermission("atlas.unload")) {	
			if(args[0].equalsIgnoreCase("unload")) {
				if(args.length == 1 || args.length > 2) {
					p.sendMessage(ERROR_COMMAND_UNLOAD);
				}
				else {
					
					String worldName = args[1];
					
					// Only a loaded world can be unloaded; PluginThreads.unloadWorld also clears
					// its settings if the server accepts the unload.
					if(Bukkit.getServer().getWorlds().contains(Bukkit.getWorld(worldName))) {
					
						PluginThreads.unloadWorld(args[1], p);
					}
					else {
						p.sendMessage(prefix + ChatColor.RED + "The world " + worldName + " doesn't exist!");
					}
					
				}
			}
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		// /world unload
			
		// /world delete
		if(p.hasPermission("atlas.delete")) {
			if(args[0].equalsIgnoreCase("delete")) {
				if(args.length == 1 || args.length > 2) {
					p.sendMessage(ERROR_COMMAND_DELETE);
				}
				else {
					
					String worldName = args[1];
					
					if(Bukkit.getServer().getWorlds().contains(Bukkit.getWorld(worldName))) {
						
						// Trace: /world delete arena stores arena for this player and asks; a
						// second /world delete arena matches and proceeds; a /world delete other
						// in between replaces the pending name, so arena must be asked for again.
						if(!worldName.equals(deleteConfirm.get(p.getName()))) {
							deleteConfirm.put(p.getName(), worldName);
							p.sendMessage(prefix + ChatColor.GREEN + "Make you sure you want to delete this world. Do the same command if you accept.");
							}
							
						else {
							// The pending entry is dropped before the unload attempt, so after a
							// refused unload two more commands are needed to retry.
							deleteConfirm.remove(p.getName());
							World delete = Bukkit.getWorld(worldName);
							// The folder is read before unloading so deletion still has a path
							// once the world is gone from the server.
							File deleteFolder = delete.getWorldFolder();
							// The server refuses to unload the main world or one with players.
							if(!Bukkit.getServer().unloadWorld(delete, true)) {
								p.sendMessage(prefix + ChatColor.RED + "The world " + worldName + " can't be unloaded!");
							}
							else {
								// Files are removed only after a successful unload; then the name
								// leaves worldslist, its settings section is cleared and the data
								// is saved.
								PluginThreads.deleteWorld(deleteFolder);
								
								List<String> list = SettingsManager.getData().getStringList("worldslist");
								// removeIf drops every copy of the name, so duplicate entries all
								// go.
								list.removeIf(worldName::equals);
								SettingsManager.getData().set("worldslist", list);
								
								// Setting a path to null removes that whole section in Bukkit's
								// configuration API.
								SettingsManager.getData().set("worlds." + worldName, null);
								SettingsManager.saveData();
								
								p.sendMessage(prefix + ChatColor.GREEN + "The world " + worldName + " has been deleted!");
							}
				            }
					}
					else {
						p.sendMessage(prefix + ChatColor.RED + "The world " + worldName + " doesn't exist!");
					}
				}
			}
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		// /world delete
		
		// /world load
		if(p.hasPermission("atlas.load")) {
			if(args[0].equalsIgnoreCase("load")) {
				if(args.length == 1 || args.length > 2) {
					p.sendMessage(ERROR_COMMAND_LOAD);
				}
				else {
					
					String worldName = args[1];
					
					// No loaded-world check here, since load targets folders not yet loaded; first
					// call asks and stores the name, a matching second call loads.
					if(!worldName.equals(loadConfirm.get(p.getName()))) {
						loadConfirm.put(p.getName(), worldName);
						p.sendMessage(prefix + ChatColor.GREEN + "Make you sure you put the world files in server directory because without them, it will generate a random world. Do the same command to accept.");
					}
					else {
						loadConfirm.remove(p.getName());
	            	
						// If no folder of that name exists, the server generates a new world under
						// it, which is what the warning above refers to.
						PluginThreads.loadWorld(worldName, p);
					
					}
				}
				
			}
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		// /world load
		
		// /world help
		if(p.hasPermission("atlas.help")) {
			if(args[0].equalsIgnoreCase("help")) {
				sendHelpMessage(p);
			}
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		// /world help
		
		// /world list
		if(p.hasPermission("atlas.list")) {
			if(args[0].equalsIgnoreCase("list")) {
				p.sendMessage(prefix + ChatColor.GREEN + "The worlds availables are :");
				// Lists every world the server has loaded, not only those in worldslist.
				for(World world : Bukkit.getServer().getWorlds()) {
					p.sendMessage(ChatColor.GREEN +"             - " + world.getName());
				}
			}
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		// /world list
		
		
		if(p.hasPermission("atlas.config")) {
			if(args[0].equalsIgnoreCase("config")) {
				// Needs exactly four arguments: config, world name, setting and a value from 0 to
				// 3.
				if(args.length == 4) {
					
					String worldName = args[1];
					
					// Only worlds with a worlds.<name> section, such as those made by create or
					// load, can be configured; the check reads the saved data, not the loaded
					// worlds.
					if(SettingsManager.getData().contains("worlds." + worldName)) {
						if(args[2].equalsIgnoreCase("gamemode")) {
							// Gamemode codes are 0 survival, 1 creative, 2 adventure, 3 spectator;
							// PluginListeners applies them when a player enters the world, and
							// each valid value is saved at once.
							if(args[3].equalsIgnoreCase("0")) {
								SettingsManager.getData().set("worlds." + worldName + ".gamemode", 0);
								SettingsManager.saveData();
								
								p.sendMessage(prefix + ChatColor.GREEN + "Default gamemode of " + worldName + " is now survival!");
							}
							if(args[3].equalsIgnoreCase("1")) {
								SettingsManager.getData().set("worlds." + worldName + ".gamemode", 1);
								SettingsManager.saveData();
								
								p.sendMessage(prefix + ChatColor.GREEN + "Default gamemode of " + worldName + " is now creative!");
							}
							if(args[3].equalsIgnoreCase("2")) {
								SettingsManager.getData().set("worlds." + worldName + ".gamemode", 2);
								SettingsManager.saveData();
								p.sendMessage(prefix + ChatColor.GREEN + "Default gamemode of " + worldName + " is now adventure!");
							}
							if(args[3].equalsIgnoreCase("3")) {
								SettingsManager.getData().set("worlds." + worldName + ".gamemode", 3);
								SettingsManager.saveData();
								p.sendMessage(prefix + ChatColor.GREEN + "Default gamemode of " + worldName + " is now spectator!");
							}
							// Any value other than the four codes leaves the data untouched and
							// only shows the syntax.
							if(!args[3].equalsIgnoreCase("0") && !args[3].equalsIgnoreCase("1") && !args[3].equalsIgnoreCase("2") && !args[3].equalsIgnoreCase("3")) {
								p.sendMessage(prefix + ChatColor.RED + "Try /world config <name> <gamemode - difficulty> <0, 1, 2 or 3>");
							}
							
						}
						// Difficulty codes 0 to 3 are peaceful, easy, normal and hard;
						// Atlas.onEnable applies them only at startup, which is why the replies
						// mention a restart.
						if(args[2].equalsIgnoreCase("difficulty")) {
							if(args[3].equalsIgnoreCase("0")) {
								SettingsManager.getData().set("worlds." + worldName + ".difficulty", 0);
								SettingsManager.saveData();
								
								p.sendMessage(prefix + ChatColor.GREEN + "You've defined difficulty peaceful in this world, but modifications will appears after a server restart!");
							}
							if(args[3].equalsIgnoreCase("1")) {
								SettingsManager.getData().set("worlds." + worldName + ".difficulty", 1);
								SettingsManager.saveData();
								
								p.sendMessage(prefix + ChatColor.GREEN + "You've defined difficulty easy in this world, but modifications will appears after a server restart!");
							}
							if(args[3].equalsIgnoreCase("2")) {
								SettingsManager.getData().set("worlds." + worldName + ".difficulty", 2);
								SettingsManager.saveData();
								p.sendMessage(prefix + ChatColor.GREEN + "You've defined difficulty normal in this world, but modifications will appears after a server restart!");
							}
							if(args[3].equalsIgnoreCase("3")) {
								SettingsManager.getData().set("worlds." + worldName + ".difficulty", 3);
								SettingsManager.saveData();
								p.sendMessage(prefix + ChatColor.GREEN + "You've defined difficulty hard in this world, but modifications will appears after a server restart!");
							}
							if(!args[3].equalsIgnoreCase("0") && !args[3].equalsIgnoreCase("1") && !args[3].equalsIgnoreCase("2") && !args[3].equalsIgnoreCase("3")) {
								p.sendMessage(prefix + ChatColor.RED + "Try /world config <name> <gamemode - difficulty> <0, 1, 2 or 3>");
							}
							
						}
					}
					else {
						p.sendMessage(prefix + ChatColor.RED + "This world doesn't exist !");
					}
					
				}
				else {
					p.sendMessage(ERROR_COMMAND_CONFIG);
				}
			}
			
		}
		else {
			p.sendMessage(ERROR_PERMISSION);
		}
		
		}
		// Every path past the player check ends here with false, which Bukkit treats as improper
		// use of the command.
		return false;
	}
	
	/**
	 * Sends a fixed help text, one chat line per call, giving each subcommand's syntax and a short
	 * description.
	 */
	public void sendHelpMessage(Player p) {
		p.sendMessage(ChatColor.GREEN + "" + ChatColor.STRIKETHROUGH + "=====================================================");
        p.sendMessage(" ");
        p.sendMessage(ChatColor.GOLD + "/world help");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Show the plugin help.");
        p.sendMessage(ChatColor.GOLD + "/world create <name> <normal - nether - end>");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Start a world creation with your selected environment.");
        p.sendMessage(ChatColor.GOLD + "/world unload <name>");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Unload the world choosen.");
        p.sendMessage(ChatColor.GOLD + "/world load <name>");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Load the world choosen.");
        p.sendMessage(ChatColor.GOLD + "/world delete <name>");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Delete the world choosen.");
        p.sendMessage(ChatColor.GOLD + "/world teleport <name>");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Teleport you to the world indicated.");
        p.sendMessage(ChatColor.GOLD + "/world config <name> <gamemode - difficulty> <0, 1, 2 or 3>");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Config gamemode or difficulty of a world.");
        p.sendMessage(ChatColor.GOLD + "/world list");
        p.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Show the worlds list.");
        p.sendMessage(" ");
        p.sendMessage(ChatColor.GREEN + "" + ChatColor.STRIKETHROUGH + "=====================================================");
	}
}

/*
 * Static helpers that do the world work for the command and keep the shared SettingsManager data
 * in step: creating or loading a world adds its name to worldslist and writes defaults under
 * worlds.<name> (loading flag, gamemode 0, difficulty 2), unloading removes both, and deleteWorld
 * removes a folder tree from disk. Each settings change is saved right away. All of them run on
 * the caller's thread.
 */
package com.welvifen.atlas;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World.Environment;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class PluginThreads {
	static String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + ChatColor.BOLD + "Atlas" + ChatColor.GRAY + "] ";
	
	public static void createWorld(String name, Environment env, Player p) {
		WorldCreator wc = new WorldCreator(name);
		wc.environment(env);
		wc.createWorld();
		
		SettingsManager.getData().set("worlds." + name + ".loading", true);
		// Defaults: gamemode 0 is survival and difficulty 2 is normal, under the codes
		// PluginListeners and Atlas read.
		SettingsManager.getData().set("worlds." + name + ".gamemode", 0);
		SettingsManager.getData().set("worlds." + name + ".difficulty", 2);
		// The list is read, appended and set back as a whole before saving.
		List<String> list = SettingsManager.getData().getStringList("worldslist");
		list.add(name);
		SettingsManager.getData().set("worldslist", list);
		SettingsManager.saveData();
		
		p.sendMessage(prefix + ChatColor.GREEN + name + " has been created and saved!");
	}
	
	public static void loadWorld(String name, Player p) {
		WorldCreator wc = new WorldCreator(name);
		// With no environment set, WorldCreator uses the normal one; an existing folder of that
		// name is loaded, otherwise a new world is generated.
		wc.createWorld();
		
		SettingsManager.getData().set("worlds." + name + ".loading", true);
		SettingsManager.getData().set("worlds." + name + ".gamemode", 0);
		SettingsManager.getData().set("worlds." + name + ".difficulty", 2);
		List<String> list = SettingsManager.getData().getStringList("worldslist");
		list.add(name);
		SettingsManager.getData().set("worldslist", list);
		SettingsManager.saveData();
		
		p.sendMessage(prefix + ChatColor.GREEN + name + " has been loaded and saved !");
	}
	
	public static void unloadWorld(String name, Player p) {
    	// Saves and unloads the world; its files stay on disk. The server refuses the main world
    	// and one with players, and then the settings stay.
    	if(!Bukkit.getServer().unloadWorld(name, true)) {
    		p.sendMessage(prefix + ChatColor.RED + "The world " + name + " can't be unloaded!");
    		return;
    	}
            	
    	// Reached only after a successful unload; every copy of the name leaves worldslist and the
    	// whole worlds.<name> section is cleared.
    	List<String> list = SettingsManager.getData().getStringList("worldslist");
		list.removeIf(name::equals);
		SettingsManager.getData().set("worldslist", list);
            	
    	SettingsManager.getData().set("worlds." + name, null);
    	SettingsManager.saveData();
            	
 	    p.sendMessage(prefix + ChatColor.GREEN + "You've been removed " + name + " from loading to the server but you can found his files in server directory.");
    }
	
	/**
	 * Removes a folder depth-first: subfolders are emptied by recursive calls, files are deleted,
	 * and the folder itself goes last, since a non-empty directory can't be deleted. Returns only
	 * whether that final delete worked.
	 */
	public static boolean deleteWorld(File path) {
	    // For a missing path the loop is skipped and the delete below returns false.
	    if(path.exists()) {
	      File[] files = path.listFiles();
	      for(int i=0; i<files.length; i++) {
	         if(files[i].isDirectory()) {
	           deleteWorld(files[i]);
	         }
	         else {
	           files[i].delete();
	         }
	      }
	    }
	    return( path.delete() );
	  }
}

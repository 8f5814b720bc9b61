/*
 * Plugin entry point: on enable it registers the /world executor, calls setup on the
 * SettingsManager instance before anything reads getData(), then loads every world named in the
 * data's worldslist and applies its stored difficulty before registering the event listeners. On
 * disable it saves the data.
 */
package com.welvifen.atlas;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.WorldCreator;
import org.bukkit.plugin.java.JavaPlugin;

public class Atlas extends JavaPlugin {

	SettingsManager settings = SettingsManager.getInstance();
	
	public void onEnable() {
		
		getCommand("world").setExecutor(new PluginCommand());
		
		settings.setup(this);
		
		for(String worldsname : SettingsManager.getData().getStringList("worldslist")) {
			WorldCreator wc = new WorldCreator(worldsname);
			// The world has to be loaded before its difficulty can be set
			wc.createWorld();
			
			// Stored codes 0 to 3 map to peaceful, easy, normal and hard; any other value leaves
			// the difficulty the world loaded with.
			if(SettingsManager.getData().get("worlds." + worldsname + ".difficulty").equals(0)) {
				Bukkit.getWorld(worldsname).setDifficulty(Difficulty.PEACEFUL);
			}
			if(SettingsManager.getData().get("worlds." + worldsname + ".difficulty").equals(1)) {
				Bukkit.getWorld(worldsname).setDifficulty(Difficulty.EASY);
			}
			if(SettingsManager.getData().get("worlds." + worldsname + ".difficulty").equals(2)) {
				Bukkit.getWorld(worldsname).setDifficulty(Difficulty.NORMAL);
			}
			if(SettingsManager.getData().get("worlds." + worldsname + ".difficulty").equals(3)) {
				Bukkit.getWorld(worldsname).setDifficulty(Difficulty.HARD);
			}
		}
		
		Bukkit.getPluginManager().registerEvents(new PluginListeners(), this);
	}
	
	public void onDisable() {
		SettingsManager.saveData();
	}
}

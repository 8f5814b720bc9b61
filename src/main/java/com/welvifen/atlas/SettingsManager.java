/*
 * Keeps one YAML store, loaded from data.yml in the plug-in's data folder, in static fields. setup
 * must run before getData or saveData, since both read what it fills in. saveData writes the whole
 * in-memory store back over the file.
 */
package com.welvifen.atlas;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the plugin's data file, data.yml in its data folder: the worlds it manages and their
 * settings.
 */
public class SettingsManager {

	static SettingsManager instance = new SettingsManager();
	static FileConfiguration data;
	static File dfile;
	
	public static SettingsManager getInstance() {
		return instance;
	}
	
	public void setup(JavaPlugin p) {
		p.getDataFolder().mkdirs();
		
		dfile = new File(p.getDataFolder(), "data.yml");
		// A failed createNewFile is only printed, and loading still goes on.
		if(!dfile.exists()) {
			try {
				dfile.createNewFile();
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}
		data = YamlConfiguration.loadConfiguration(dfile);
	}
	
	public static FileConfiguration getData() {
		return data;
	}
	
	public static void saveData() {
		try {
			data.save(dfile);
		}
		catch(IOException e) {
			e.printStackTrace();
		}
	}
}

/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit;

import java.io.File;

public class World {
	private final String name;
	private final File folder;
	
	public World(String name, File folder) {
		this.name = name;
		this.folder = folder;
	}
	
	public String getName() {
		return name;
	}
	
	public File getWorldFolder() {
		return folder;
	}
	
	public Location getSpawnLocation() {
		return new Location(this);
	}
	
	public void setDifficulty(Difficulty difficulty) {
		Bukkit.getServer().log("Difficulty of " + name + " set to " + difficulty);
	}
	
	public enum Environment {
		NORMAL, NETHER, THE_END
	}
}

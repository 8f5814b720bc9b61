/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit;

import org.bukkit.World.Environment;

public class WorldCreator {
	private final String name;
	private Environment environment = Environment.NORMAL;
	
	public WorldCreator(String name) {
		this.name = name;
	}
	
	public String name() {
		return name;
	}
	
	public Environment environment() {
		return environment;
	}
	
	public WorldCreator environment(Environment environment) {
		this.environment = environment;
		return this;
	}
	
	public World createWorld() {
		return Bukkit.getServer().createWorld(this);
	}
}

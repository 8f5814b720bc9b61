/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit;

public class Location {
	private final World world;
	
	public Location(World world) {
		this.world = world;
	}
	
	public World getWorld() {
		return world;
	}
}

/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;
	
	public static Server getServer() {
		return server;
	}
	
	public static World getWorld(String name) {
		return server.getWorld(name);
	}
	
	public static List<World> getWorlds() {
		return server.getWorlds();
	}
	
	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}

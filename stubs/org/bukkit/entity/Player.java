/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;

/**
 * Player here is a class, whereas in Bukkit it is an interface, and teleport here returns nothing,
 * whereas Bukkit's returns a boolean.
 */
public class Player implements CommandSender {
	private final String name;
	private boolean op;
	private World world;
	private GameMode gameMode = GameMode.SURVIVAL;
	
	public Player(String name, boolean op, World world) {
		this.name = name;
		this.op = op;
		this.world = world;
	}
	
	public String getName() {
		return name;
	}
	
	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}
	
	/** No permissions plug-in runs here: an operator has every permission, anyone else none. */
	public boolean hasPermission(String permission) {
		return op;
	}
	
	public boolean isOp() {
		return op;
	}
	
	public void setOp(boolean op) {
		this.op = op;
		Bukkit.getServer().log(name + (op ? " is now" : " is no longer") + " an operator");
	}
	
	public World getWorld() {
		return world;
	}
	
	public void teleport(Location location) {
		World from = world;
		world = location.getWorld();
		Bukkit.getServer().log(name + " teleported to " + world.getName());
		if(world != from) {
			Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		}
	}
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		Bukkit.getServer().log("Game mode of " + name + " set to " + gameMode);
	}
}

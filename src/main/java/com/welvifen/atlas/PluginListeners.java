/*
 * Reacts to two player events: after a world change it sets the player's gamemode from the stored
 * code for the new world, or to the server default in the first loaded world; on join it greets
 * operators with the plugin name and version.
 */
package com.welvifen.atlas;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PluginListeners implements Listener {
	String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + ChatColor.BOLD + "Atlas" + ChatColor.GRAY + "] ";
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerChangedWorld(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		String worldName = p.getWorld().getName();
		
		// getWorlds().get(0) is the first world the server loaded; entering it resets the player
		// to the server's default gamemode instead of any stored code.
		if(p.getWorld().equals(Bukkit.getWorlds().get(0))) {
			p.setGameMode(Bukkit.getServer().getDefaultGameMode());
		}
		// Worlds not managed by the plugin have no stored gamemode
		else if(SettingsManager.getData().contains("worlds." + worldName + ".gamemode")) {
		// Codes 0 to 3 map to survival, creative, adventure and spectator; any other value leaves
		// the player's gamemode unchanged.
		if(SettingsManager.getData().get("worlds." + worldName + ".gamemode").equals(0)) {
			p.setGameMode(GameMode.SURVIVAL);
		}
		if(SettingsManager.getData().get("worlds." + worldName + ".gamemode").equals(1)) {
			p.setGameMode(GameMode.CREATIVE);
		}
		if(SettingsManager.getData().get("worlds." + worldName + ".gamemode").equals(2)) {
			p.setGameMode(GameMode.ADVENTURE);
		}
		if(SettingsManager.getData().get("worlds." + worldName + ".gamemode").equals(3)) {
			p.setGameMode(GameMode.SPECTATOR);
		}
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		if(p.isOp()) {
			p.sendMessage(prefix + ChatColor.GREEN + "This server is running Atlas 1.0");
		}
	}
}

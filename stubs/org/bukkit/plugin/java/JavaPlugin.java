/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	
	/**
	 * The server's part: creates the main class that plugin.yml names, with its commands and its
	 * data folder plugins/<name> under the server folder.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File serverFolder) throws Exception {
		Map<String, Object> description;
		try(InputStream in = JavaPlugin.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(serverFolder, "plugins/" + description.get("name"));
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> plugin.commands.put(name, new PluginCommand(command.get("usage"))));
		return plugin;
	}
	
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
	
	public File getDataFolder() {
		return dataFolder;
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
}

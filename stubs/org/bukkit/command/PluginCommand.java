/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;
	
	public PluginCommand(String usage) {
		super(usage);
	}
	
	public CommandExecutor getExecutor() {
		return executor;
	}
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}

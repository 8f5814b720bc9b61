/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit.command;

public class Command {
	private final String usage;
	
	public Command(String usage) {
		this.usage = usage;
	}
	
	public String getUsage() {
		return usage;
	}
}

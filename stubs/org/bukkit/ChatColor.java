/* Stand-in for the game server's plug-in API, which no registry here serves: only what Atlas calls. */
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), BOLD('l'), STRIKETHROUGH('m'), ITALIC('o');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

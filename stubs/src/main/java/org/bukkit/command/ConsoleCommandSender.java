/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.command;

/** The server console: it holds every permission and prints what it receives as "[console] text". */
public class ConsoleCommandSender implements CommandSender {
	public String getName() { return "CONSOLE"; }
	public void sendMessage(String message) { System.out.println("[console] " + message); }
	public boolean hasPermission(String permission) { return true; }
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit;

public class OfflinePlayer {
	private final String name;
	private final boolean banned;

	public OfflinePlayer(String name, boolean banned) {
		this.name = name;
		this.banned = banned;
	}

	public String getName() { return name; }
	public boolean isBanned() { return banned; }
}

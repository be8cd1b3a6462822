/* Stand-in for the Essentials plug-in, which no reachable registry serves: a player as Essentials sees them. */
package com.earth2me.essentials;

public class User {
	private final boolean vanished;

	public User(boolean vanished) { this.vanished = vanished; }

	public boolean isVanished() { return vanished; }
}

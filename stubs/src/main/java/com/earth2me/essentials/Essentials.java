/* Stand-in for the Essentials plug-in, which no reachable registry serves: only its vanish state, which the console's vanish verb turns on and off. */
package com.earth2me.essentials;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
	private final Set<String> vanished = new HashSet<>();

	public User getUser(Player player) { return new User(vanished.contains(player.getName().toLowerCase())); }

	/** Host side: turns the player's vanish on or off and tells which. */
	public boolean toggleVanish(Player player) {
		String name = player.getName().toLowerCase();
		return vanished.remove(name) ? false : vanished.add(name);
	}
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType WITHER = new PotionEffectType("WITHER");

	private final String name;

	private PotionEffectType(String name) { this.name = name; }

	public String getName() { return name; }
}

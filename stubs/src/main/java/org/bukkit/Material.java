/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit;

/** The materials that Papotronics' code and recipes use, with their 1.7 numeric ids. */
public enum Material {
	GRASS(2), DIRT(3), COBBLESTONE(4), WEB(30), WOOL(35), MOSSY_COBBLESTONE(48), ICE(79), SOUL_SAND(88), VINE(106),
	PACKED_ICE(174), APPLE(260), BOW(261), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), STRING(287),
	FEATHER(288), SEEDS(295), FLINT(318), SADDLE(329), REDSTONE(331), LEATHER(334), CLAY_BALL(337), SLIME_BALL(341),
	GLOWSTONE_DUST(348), BONE(352), SUGAR(353), EMERALD(388), IRON_BARDING(417), GOLD_BARDING(418), DIAMOND_BARDING(419),
	GOLD_RECORD(2256), GREEN_RECORD(2257), RECORD_3(2258), RECORD_4(2259), RECORD_5(2260), RECORD_6(2261),
	RECORD_7(2262), RECORD_8(2263), RECORD_9(2264), RECORD_10(2265), RECORD_11(2266), RECORD_12(2267);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }
}

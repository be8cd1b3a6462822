package com.priratra.papotronics.nms;

import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Ping lookup for CraftBukkit v1_8_R1.
 */
public class v1_8_R1 {

	/**
	 * @param p = Player
	 * @return La latencia del jugador en ms.
	 */
	public static int getPing(Player p){
		return ((CraftPlayer) p).getHandle().ping;
	}

}

/* Stand-in for CraftBukkit's player class (v1_8_R1), which no reachable registry serves: it exists only so that the per-version ping lookup compiles. */
package org.bukkit.craftbukkit.v1_8_R1.entity;

import net.minecraft.server.v1_8_R1.EntityPlayer;

public interface CraftPlayer {
	EntityPlayer getHandle();
}

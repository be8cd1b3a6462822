/* Stand-in for the Minecraft server's player entity (v1_7_R4), which no reachable registry serves: only its latency field. */
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
	/** The latency in ms. */
	public int ping;
}

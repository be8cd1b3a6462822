/* Stand-in for the Minecraft server's player entity (v1_7_R1), which no reachable registry serves: only its latency field. */
package net.minecraft.server.v1_7_R1;

public class EntityPlayer {
	/** The latency in ms. */
	public int ping;
}

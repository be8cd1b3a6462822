/* Stand-in for CraftBukkit's player class (v1_7_R4), which no reachable registry serves: the player of the stand-in server. */
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.net.InetSocketAddress;
import java.util.Set;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final CraftServer server;
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(CraftServer server, String name, InetSocketAddress address, int ping, Set<String> permissions, boolean playedBefore) {
		super(name, address, permissions, playedBefore);
		this.server = server;
		handle.ping = ping;
	}

	public EntityPlayer getHandle() { return handle; }

	/**
	 * Follows the user's vanished flag here, unlike CraftBukkit, which checks players hidden
	 * through hidePlayer.
	 */
	@Override
	public boolean canSee(Player other) { return !server.getEssentials().getUser(other).isVanished(); }

	@Override
	public void kickPlayer(String reason) { server.kick(this, reason); }
}

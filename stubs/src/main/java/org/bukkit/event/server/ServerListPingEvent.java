/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.event.Event;
import org.bukkit.util.CachedServerIcon;

public class ServerListPingEvent extends Event {
	private final InetAddress address;
	private String motd;
	private CachedServerIcon icon;

	public ServerListPingEvent(InetAddress address, String motd) {
		this.address = address;
		this.motd = motd;
	}

	public InetAddress getAddress() { return address; }
	public String getMotd() { return motd; }
	public void setMotd(String motd) { this.motd = motd; }
	public CachedServerIcon getServerIcon() { return icon; }
	public void setServerIcon(CachedServerIcon icon) { this.icon = icon; }
}

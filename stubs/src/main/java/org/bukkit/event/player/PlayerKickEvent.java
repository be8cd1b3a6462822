/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {
	private final String reason;
	private String leaveMessage;

	public PlayerKickEvent(Player player, String reason, String leaveMessage) {
		super(player);
		this.reason = reason;
		this.leaveMessage = leaveMessage;
	}

	public String getReason() { return reason; }
	public String getLeaveMessage() { return leaveMessage; }
	public void setLeaveMessage(String leaveMessage) { this.leaveMessage = leaveMessage; }
}

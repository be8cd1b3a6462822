/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public enum Result { ALLOWED, KICK_OTHER }

	private Result result = Result.ALLOWED;
	private String kickMessage = "";

	public PlayerLoginEvent(Player player) { super(player); }

	public Result getResult() { return result; }
	public String getKickMessage() { return kickMessage; }

	public void disallow(Result result, String message) {
		this.result = result;
		this.kickMessage = message;
	}
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Entity {
	private Vector velocity = new Vector(0, 0, 0);

	public Vector getVelocity() { return velocity; }
	public void setVelocity(Vector velocity) { this.velocity = velocity; }
}

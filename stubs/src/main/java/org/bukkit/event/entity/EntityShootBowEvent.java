/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** Cancelled, the projectile is not launched. */
public class EntityShootBowEvent extends Event implements Cancellable {
	private final Entity entity;
	private final ItemStack bow;
	private final Entity projectile;

	public EntityShootBowEvent(Entity entity, ItemStack bow, Entity projectile) {
		this.entity = entity;
		this.bow = bow;
		this.projectile = projectile;
	}

	public Entity getEntity() { return entity; }
	public ItemStack getBow() { return bow; }
	public Entity getProjectile() { return projectile; }
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Entity;

/** The one world, "world": its living entities are the online players; it has no loaded chunks. */
public class World {
	public enum Environment { NORMAL }

	private final List<Entity> launched = new ArrayList<>();

	public String getName() { return "world"; }
	public Environment getEnvironment() { return Environment.NORMAL; }
	public Chunk[] getLoadedChunks() { return new Chunk[0]; }
	public List<Entity> getLivingEntities() { return new ArrayList<>(Arrays.asList(Bukkit.getOnlinePlayers())); }

	public List<Entity> getEntities() {
		List<Entity> all = getLivingEntities();
		all.addAll(launched);
		return all;
	}

	/** Host side: a projectile enters the world. */
	public void addEntity(Entity entity) { launched.add(entity); }
}

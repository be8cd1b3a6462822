/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {
	BlockState[] getTileEntities();
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;

	public MaterialData(Material type) { this.type = type; }

	public Material getItemType() { return type; }
	public int getItemTypeId() { return type.getId(); }
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }
	public MaterialData getData() { return new MaterialData(type); }
	public boolean hasItemMeta() { return meta != null; }
	/** A fresh meta when the item has none yet. */
	public ItemMeta getItemMeta() { return meta != null ? meta : new ItemMeta(); }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.inventory;

public class CraftingInventory {
	private ItemStack result;

	public CraftingInventory(ItemStack result) { this.result = result; }

	public ItemStack getResult() { return result; }
	public void setResult(ItemStack result) { this.result = result; }
}

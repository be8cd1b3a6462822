/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

/** Cancelled, the crafter gets nothing. */
public class CraftItemEvent extends Event implements Cancellable {
	private final Recipe recipe;
	private final InventoryView view;
	private final CraftingInventory inventory;

	public CraftItemEvent(Recipe recipe, InventoryView view, CraftingInventory inventory) {
		this.recipe = recipe;
		this.view = view;
		this.inventory = inventory;
	}

	public Recipe getRecipe() { return recipe; }
	public InventoryView getView() { return view; }
	public CraftingInventory getInventory() { return inventory; }
}

/*
 * Enforces permissions on custom crafted items, and turns shots from a bow whose display name
 * matches the configured Wither Bow name into wither skulls. The shoot handler swaps the arrow for
 * a skull. The damage handler then gives the wither effect to any player hit by a wither skull.
 * The craft handler cancels crafting of the listed item types, or of the named bow, unless the
 * player holds the matching permission and Server.Recipes is true. Message texts come from
 * PapoPlugin.getFrase(), while the effect length and the recipe switch come from the plugin
 * config.
 */
package com.priratra.papotronics.events;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Permissions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Handles the Wither Bow and the permission checks for the plugin's recipes.
 */
public class Recipes implements Listener {

	/**
	 * Kept only to read the plugin's config in the damage and craft handlers.
	 */
	private PapoPlugin plugin;
	
	/**
	 * Create Recipes.
	 * 
	 * @param plugin	Our plugin
	 */
	public Recipes(PapoPlugin plugin){
		this.plugin = plugin;
	}
	
	
	/**
	 * LOW priority runs this before NORMAL handlers, and ignoreCancelled skips shots that another
	 * listener has already cancelled.
	 */
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onShoot(EntityShootBowEvent e) {
		try {
			// Shots by non-players, from bows without item meta, or from bows whose name differs
			// from WitherBowName after its '&' codes are translated, are left untouched.
			if (!(e.getEntity() instanceof Player) || !e.getBow().hasItemMeta() || !e.getBow().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', PapoPlugin.getFrase().getString("Crafts.WitherBowName")))) {
				return;
			}
			List<String> loreData = new ArrayList<String>();
			loreData.add(ChatColor.translateAlternateColorCodes('&', PapoPlugin.getFrase().getString("Crafts.WitherBowDescription")));
			Player p = (Player) e.getEntity();
			if (p.hasPermission("papo.bowuse")) {
				Arrow arrow = (Arrow) e.getProjectile();
				// Cancelling stops the arrow from being spawned; the skull launched next takes the
				// arrow's velocity, so a fuller draw still gives a faster projectile.
				e.setCancelled(true);
				WitherSkull skull = p.launchProjectile(WitherSkull.class);
				skull.setVelocity(arrow.getVelocity());
				if(PapoPlugin.debug){
				PapoPlugin.logInfo("WBow: " + p.getName() + " used a Wither Bow.");
				}
			} else {
				p.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Crafts.WitherBowNoPermissions"));
				// Without papo.bowuse the shot is cancelled outright, so neither an arrow nor a
				// skull is fired.
				e.setCancelled(true);
				if(PapoPlugin.debug){
				PapoPlugin.logInfo("WBow: " + ChatColor.RED + p.getName() + " tried to use a Wither Bow.");
				}
			}
			
		}
		catch (NullPointerException ex) {
			// A NullPointerException from the checks above, such as one from a null display name,
			// ends the handler with the event in whatever state it had reached.
			return;
		}
	}
	
	@EventHandler
	public void onWitherSkullHit(EntityDamageByEntityEvent event) {
		Entity entity = event.getEntity();
		Entity damager = event.getDamager();
		if(entity != null && damager != null){
			// Duration of the effect in ticks; the default of 100 lasts 5 seconds at 20 ticks per
			// second. It is read on every damage event, before the type check.
			int efecto = plugin.getConfig().getInt("Crafts.WitherBowEffect");
			if(entity instanceof Player && (damager instanceof WitherSkull)){
				Player player = (Player) entity;
			
				// Amplifier 1 is zero-based, so this applies Wither II. Any wither skull triggers
				// it, not only the ones launched by onShoot.
				player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, efecto, 1));
			}
		}
	}

	@EventHandler
	public void onCraftItem(CraftItemEvent e) {
		Player p = (Player) e.getView().getPlayer();
		MaterialData item = e.getRecipe().getResult().getData();
		ItemMeta resultMeta = e.getRecipe().getResult().getItemMeta();
		// Recipes whose result has no material data are ignored.
		if(item == null){
			return;
		}
		// PapoItems
		if (item.getItemType() == Material.GRASS || item.getItemType() == Material.WEB || item.getItemType() == Material.MOSSY_COBBLESTONE || item.getItemType() == Material.PACKED_ICE) {
			// Each group below denies the craft when the player lacks that group's permission or
			// Server.Recipes is false. A denial cancels the event, empties the result slot, closes
			// the inventory and sends the Crafts.NoPermissions text.
			if (!(Permissions.has(p, "papo.recipes")) || !plugin.getConfig().getBoolean("Server.Recipes")) {
				e.setCancelled(true);
				e.getInventory().setResult(null);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Crafts.NoPermissions"));
				if (PapoPlugin.debug) {
					PapoPlugin.logInfo("Craft: " + ChatColor.RED + p.getName() + " tried to craft an PapoItem.");
				}
			}
		}
		// Armor
		if (item.getItemTypeId() == 417 || item.getItemTypeId() == 418 || item.getItemTypeId() == 419 || item.getItemTypeId() == 329) {
			if (!(Permissions.has(p, "papo.armor")) || !plugin.getConfig().getBoolean("Server.Recipes")) {
				e.setCancelled(true);
				e.getInventory().setResult(null);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Crafts.NoPermissions"));
				if (PapoPlugin.debug) {
					PapoPlugin.logInfo("Craft: " + ChatColor.RED + p.getName() + " tried to craft an PapoItem.");
				}
			}
		}
		// Discs
		if (item.getItemTypeId() == 2256 || item.getItemTypeId() == 2257 || item.getItemTypeId() == 2258 || item.getItemTypeId() == 2259 || item.getItemTypeId() == 2260 || item.getItemTypeId() == 2261
				|| item.getItemTypeId() == 2262 || item.getItemTypeId() == 2263 || item.getItemTypeId() == 2264 || item.getItemTypeId() == 2265 || item.getItemTypeId() == 2266 || item.getItemTypeId() == 2267) {
			if (!(Permissions.has(p, "papo.discs")) || !plugin.getConfig().getBoolean("Server.Recipes")) {
				e.setCancelled(true);
				e.getInventory().setResult(null);
				p.closeInventory();
				p.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Crafts.NoPermissions"));
				if (PapoPlugin.debug) {
					PapoPlugin.logInfo("Craft: " + ChatColor.RED + p.getName() + " tried to craft an PapoItem.");
				}
			}
		}
		// Wither Bow
		if (item.getItemType() == Material.BOW && resultMeta.getDisplayName() != null) {
			// Only a bow whose result name equals WitherBowName, with each '&' turned into '§',
			// counts here; other bows craft freely.
			if (resultMeta.getDisplayName().equals(PapoPlugin.getFrase().getString("Crafts.WitherBowName").replace("&", "§"))) {
				// Needs papo.bowcraft, which is separate from the papo.bowuse permission checked
				// when shooting.
				if (!(Permissions.has(p, "papo.bowcraft")) || !plugin.getConfig().getBoolean("Server.Recipes")) {
					e.setCancelled(true);
					e.getInventory().setResult(null);
					p.closeInventory();
					p.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Crafts.NoPermissions"));
					if (PapoPlugin.debug) {
						PapoPlugin.logInfo("Craft: " + ChatColor.RED + p.getName() + " tried to craft an PapoItem.");
					}
				}
			}
		}

	}
}

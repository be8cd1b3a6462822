/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/** A player logged in at the console: what they receive is printed as "[name] text". */
public abstract class Player extends Entity implements CommandSender {
	private final String name;
	private final InetSocketAddress address;
	private final Set<String> permissions;
	private final boolean playedBefore;
	private final List<PotionEffect> effects = new ArrayList<>();
	private ItemStack itemInHand;

	protected Player(String name, InetSocketAddress address, Set<String> permissions, boolean playedBefore) {
		this.name = name;
		this.address = address;
		this.permissions = permissions;
		this.playedBefore = playedBefore;
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public InetSocketAddress getAddress() { return address; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public boolean isOnline() { return Arrays.asList(Bukkit.getOnlinePlayers()).contains(this); }
	/**
	 * A new Location on each call, not where the player stands, as in Bukkit.
	 */
	public Location getLocation() { return new Location(); }
	public ItemStack getItemInHand() { return itemInHand; }
	public void setItemInHand(ItemStack item) { itemInHand = item; }
	public List<PotionEffect> getActivePotionEffects() { return effects; }
	/**
	 * Does nothing here; Bukkit closes the open inventory view.
	 */
	public void closeInventory() { }

	/** "op" holds every permission. */
	public boolean hasPermission(String permission) { return permissions.contains("op") || permissions.contains(permission); }

	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

	public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println("[" + name + "] sound " + sound); }

	public boolean addPotionEffect(PotionEffect effect) { return effects.add(effect); }

	/**
	 * Adds the projectile to the first world with zero velocity, unlike Bukkit, which launches it
	 * from the player's eyes.
	 */
	public <T extends Entity> T launchProjectile(Class<T> type) {
		try {
			T projectile = type.getDeclaredConstructor().newInstance();
			Bukkit.getServer().getWorlds().get(0).addEntity(projectile);
			return projectile;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** False while the other player is vanished. */
	public abstract boolean canSee(Player other);

	public abstract void kickPlayer(String reason);
}

/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.CachedServerIcon;

public final class Bukkit {
	private static Server server;

	/**
	 * Setting a server again simply replaces it here; Bukkit throws UnsupportedOperationException
	 * once a server is already set.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }
	public static Server getServer() { return server; }
	public static Logger getLogger() { return server.getLogger(); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static Player[] getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
	public static void broadcastMessage(String message) { server.broadcastMessage(message); }
	public static File getUpdateFolderFile() { return server.getUpdateFolderFile(); }
	public static boolean addRecipe(Recipe recipe) { return server.addRecipe(recipe); }
	public static void resetRecipes() { server.resetRecipes(); }
	public static CachedServerIcon loadServerIcon(File file) { return server.loadServerIcon(file); }
}

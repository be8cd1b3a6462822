/* Stand-in for the Bukkit 1.7 API, which no reachable registry serves: only what Papotronics calls, written from its callers. */
package org.bukkit;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.CachedServerIcon;

public interface Server {
	Logger getLogger();
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	ConsoleCommandSender getConsoleSender();
	Player[] getOnlinePlayers();
	/** An online player, the name compared case-insensitively; null when none. */
	Player getPlayer(String name);
	OfflinePlayer getOfflinePlayer(String name);
	/** Sends the message to every player and to the console. */
	void broadcastMessage(String message);
	List<World> getWorlds();
	String getBukkitVersion();
	String getIp();
	int getPort();
	int getMaxPlayers();
	File getUpdateFolderFile();
	boolean addRecipe(Recipe recipe);
	void resetRecipes();
	/** @throws IllegalArgumentException when the file is missing or is not a 64x64 image */
	CachedServerIcon loadServerIcon(File file);
	Command getPluginCommand(String name);
}

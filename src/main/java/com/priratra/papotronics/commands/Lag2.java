/*
 * Reports ticks per second to senders holding papo.lag, using the text from getTpsColor() on the
 * plugin instance passed to the constructor.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Lag2 implements CommandExecutor {
	
	private PapoPlugin plugin;
	
	public Lag2(PapoPlugin plugin){this.plugin = plugin;}
	@Override
	public boolean onCommand(CommandSender sender, Command comando,String etiqueta, String[] parametros) {
		if (!Permissions.has(sender, "papo.lag")) {
			sender.sendMessage("§c" + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
			return true;
		}
		sender.sendMessage("§6Tps: " + ChatColor.GREEN + plugin.getTpsColor());  
		return true;
	}
	
}

/*
 * Clears chat by sending twenty blank lines and then the "Chat.Cleared" phrase from
 * PapoPlugin.getFrase(). With no arguments, only the sender's own chat is cleared. With an
 * argument and the papo.clear permission, "all" clears everyone's chat. Any other argument is
 * looked up as a player name, with separate branches for player and console senders. A debug log
 * line is written only when PapoPlugin.debug is set.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Clear implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros) {

		//Clears the sender's own chat
		if(parametros.length == 0) {
			// Twenty lines of a RESET code plus a space push earlier messages up out of view. The
			// RESET prefix keeps each line from being a bare space.
			for(int i = 0; i < 20; ++i) sender.sendMessage(ChatColor.RESET + " ");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PapoPlugin.getFrase().getString("Chat.Cleared")));
			return true;
		}
		// Only reached with at least one argument. Without papo.clear, execution falls to the else
		// below, which sends the no-permission phrase and returns false.
		if(parametros.length >= 1 && Permissions.has(sender, "papo.clear")){
			//Todos
			if("all".equals(parametros[0])){
				for(int i = 0; i < 20; ++i) Bukkit.broadcastMessage(ChatColor.RESET + " ");		
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', PapoPlugin.getFrase().getString("Chat.Cleared")));
		        if (PapoPlugin.debug) PapoPlugin.logInfo("User "+  sender.getName() + " cleared the global chat.");
				return true;
			}
			//Jugador
			else if(sender instanceof Player){
				Player p = (Player) sender;
				@SuppressWarnings("deprecation")
				Player target = Bukkit.getServer().getPlayer(parametros[0]);
				// A player sender can only clear a target they can see. A target that exists but
				// is hidden from p falls through to the "is Offline" branch.
				if(target != null && target.isOnline() && p.canSee(target)){
					for(int i = 0; i < 20; ++i) target.sendMessage(ChatColor.RESET + " ");		
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', PapoPlugin.getFrase().getString("Chat.Cleared")));
					p.sendMessage(ChatColor.GREEN + "You have cleared the chat of " + target.getName() + " correctly.");
			        if (PapoPlugin.debug) PapoPlugin.logInfo("User "+  p.getName() + " cleared the chat of " + target.getName() + ".");
			        return true;
				}
				else if(target == null){
					sender.sendMessage(ChatColor.RED + "The user dosen't exist.");
					return true;
				}
				else{
					sender.sendMessage(ChatColor.RED + "The user " + target.getName() + " is Offline.");
					return true;
				}
			}
			//@Consola
			else if(sender instanceof ConsoleCommandSender){
				@SuppressWarnings("deprecation")
				Player target = Bukkit.getServer().getPlayer(parametros[0]);
				if(target == null){
					sender.sendMessage(ChatColor.RED + "The user dosen't exist.");
					return true;
				}
				else if(target.isOnline()){
					for(int i = 0; i < 20; ++i) target.sendMessage(ChatColor.RESET + " ");		
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', PapoPlugin.getFrase().getString("Chat.Cleared")));
					sender.sendMessage(ChatColor.GREEN + "You have cleared the chat of " + target.getName() + " correctly.");
			        if (PapoPlugin.debug) PapoPlugin.logInfo("User "+  sender.getName() + " cleared the chat of " + target.getName() + ".");
					return true;
				}
				else{
					sender.sendMessage(ChatColor.RED + "The user " + target.getName() + " is Offline.");
					return true;
				}
			}
			// Senders that are neither a Player nor the console get no message when they pass a
			// name.
			return true;
		}
		else sender.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
		return false;
	}
}

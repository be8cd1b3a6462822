/*
 * Toggles global chat through the static PapoPlugin.chat flag. While chat is on, no arguments just
 * mutes it. With arguments, it also stores the joined text as Chat.MutedReason in both language
 * files. While chat is off, any call unmutes and ignores arguments. Each change broadcasts a
 * phrase and, unless disabled, plays the configured sound to every online player.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Configs;
import com.priratra.papotronics.extras.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Mute implements CommandExecutor{
	
	private final PapoPlugin plugin;
	public Mute(PapoPlugin plugin)
	{this.plugin = plugin;}
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros) {
		if(!Permissions.has(sender, "papo.mute")){
			sender.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
			return true;
		}
		if(PapoPlugin.chat){
			if(parametros.length == 0){
				PapoPlugin.chat = false;
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',PapoPlugin.getFrase().getString("Chat.Muted")));
				// The sound toggle defaults to true when the key is absent. Sound.valueOf throws
				// if the configured name matches no constant. Volume is 1 and pitch 0.
				if(plugin.getConfig().getBoolean("Chat.MutedAndUnmutedSoundEnable",true)){
					String sound = plugin.getConfig().getString("Chat.MutedAndUnmutedSound");
					for(Player p : Bukkit.getOnlinePlayers()){
						p.playSound(p.getLocation(), Sound.valueOf(sound), 1, 0); 
					}
				}
		        if (PapoPlugin.debug) PapoPlugin.logInfo("User "+  sender.getName() + " muted the global chat.");
			}
			if(parametros.length >= 1){
				PapoPlugin.chat = false;
				String texto = parametros[0];
				for (int i = 1; i < parametros.length; ++i) texto += " " + parametros[i];
				// Both language files get the reason, so it applies whichever language is active.
				// They are saved and reloaded before the broadcast, so the Chat.Muted phrase is
				// read from the updated files.
				Configs.getInstance().getLang().set("Chat.MutedReason", texto);
				Configs.getInstance().getLang2().set("Chat.MutedReason", texto);
				Configs.getInstance().saveLang();
				Configs.getInstance().saveLang2();
				Configs.getInstance().reloadLangs();
				sender.sendMessage(ChatColor.GOLD+"Reason changed correctly.");
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',PapoPlugin.getFrase().getString("Chat.Muted")));
				if(plugin.getConfig().getBoolean("Chat.MutedAndUnmutedSoundEnable",true)){
					String sound = plugin.getConfig().getString("Chat.MutedAndUnmutedSound");
					for(Player p : Bukkit.getOnlinePlayers()){
						p.playSound(p.getLocation(), Sound.valueOf(sound), 1, 0); 
					}
				}
		        if (PapoPlugin.debug) PapoPlugin.logInfo("User "+  sender.getName() + " muted the global chat and change the reason.");
				return false;
			}
		}
		else{
			// Unmuting ignores any arguments given.
			PapoPlugin.chat = true;
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',PapoPlugin.getFrase().getString("Chat.Unmuted")));
			if(plugin.getConfig().getBoolean("Chat.MutedAndUnmutedSoundEnable",true)){
				String sound = plugin.getConfig().getString("Chat.MutedAndUnmutedSound");
				for(Player p : Bukkit.getOnlinePlayers()){
					p.playSound(p.getLocation(), Sound.valueOf(sound), 1, 0); 
				}
			}
	        if (PapoPlugin.debug) PapoPlugin.logInfo("User "+  sender.getName() + " unmuted the global chat.");
		}
		// Every path but the permission check returns false, so Bukkit also shows the usage text.
		return false;
	}
}

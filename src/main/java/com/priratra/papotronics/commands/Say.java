/*
 * Handles the say command by broadcasting a formatted message from a player, console or command
 * block to the whole server. Command blocks skip the permission check, while other senders need
 * the say permission. The arguments are joined into one message and wrapped in a configured
 * prefix, colour and suffix. The result is broadcast with ampersand colour codes translated, and a
 * configured sound can then be played to every online player.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Say implements CommandExecutor{

	private PapoPlugin plugin;

	public Say (PapoPlugin plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros) {

		// Only non-command-block senders are checked for permission.
		if (!(sender instanceof BlockCommandSender)){
			if(!Permissions.has(sender, "papo.say")){
				sender.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass")); return true;
			}
		}

		if(parametros.length == 0){
			if("ES".equals(PapoPlugin.idioma)){
				sender.sendMessage(ChatColor.RED + "Uso: /say [mensaje]");
			}else{
				sender.sendMessage(ChatColor.RED + "Usage: /say [message]");
			}
			return true;
		}

		// Each argument is followed by a space, so ["hi","all"] becomes "hi all " with a trailing
		// space.
		String mensaje = "";
		for(String parametro : parametros){
			mensaje = mensaje + parametro + " ";
		}
		String name = plugin.getConfig().getString("Say.ConsoleName");
		String usuario = (sender instanceof Player) ? ((Player) sender).getDisplayName() : name;
		String color = plugin.getConfig().getString("Say.ColorMSG");
		String server = plugin.getConfig().getString("Server.Name");
		// The prefix has its username and server placeholders filled; a non-player sender gets the
		// configured console name.
		String prefix = plugin.getConfig().getString("Say.Prefix").replace("%username%", usuario).replace("%server%", server);
		String sufix = plugin.getConfig().getString("Say.Sufix");
		String sound = plugin.getConfig().getString("Say.Sound");
		//EnviarMensaje a todos
		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', 
				prefix
				+ ChatColor.RESET + " "
				+ ChatColor.valueOf(color)
				+ mensaje
				+ ChatColor.RESET + sufix));

		// The sound is on by default when the setting is missing.
		if(plugin.getConfig().getBoolean("Say.SoundEnable", true)){
			for(Player p : Bukkit.getOnlinePlayers()){
				// Volume is 1.0 and pitch 0.0; the sound name must match a Sound constant name.
				p.playSound(p.getLocation(), Sound.valueOf(sound), 1.0f, 0.0f);
			}
			return true;
		}else{
			return true;
		}
	}

}

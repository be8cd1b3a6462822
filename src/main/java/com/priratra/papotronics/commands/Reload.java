/*
 * Reloads the plugin configuration and language files for /paporeload, then copies selected config
 * values into static flags on PapoPlugin that other code reads. The configured language picks
 * which set of confirmation texts is sent. Both branches set the same flags in the same order:
 * language, debug, maintenance, motd, Essentials messages, server messages, icon, and optionally
 * recipes. Every confirmation goes through msg, which colours it and, for players in debug mode,
 * also logs a line to the console.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Configs;
import com.priratra.papotronics.extras.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Reload implements CommandExecutor {
	/**
	 * Used only for config access and reloading.
	 */
	private PapoPlugin plugin;

	public Reload(PapoPlugin plugin){
		this.plugin = plugin;
	}
	
	/**
	 * tipo must be a ChatColor constant name, since ChatColor.valueOf throws
	 * IllegalArgumentException for anything else; this class passes only AQUA and GREEN.
	 */
	public void msg(CommandSender sender, String tipo, String msg){
		if(sender instanceof ConsoleCommandSender){
			ConsoleCommandSender c = Bukkit.getServer().getConsoleSender();
			c.sendMessage(ChatColor.GOLD + "[P] " + ChatColor.valueOf(tipo) + msg);
		}else if(sender instanceof Player){
			Player p = (Player) sender;
			p.sendMessage(ChatColor.GOLD + "[P] " + ChatColor.valueOf(tipo) + msg);
			// Runs on every msg call, so one reload by a player in debug mode logs the same
			// console line once per confirmation, seven or eight times.
			if(PapoPlugin.debug){
				ConsoleCommandSender c = Bukkit.getServer().getConsoleSender();
				c.sendMessage(ChatColor.GOLD + "[P] " + ChatColor.AQUA + "The user " + sender.getName() + " reloaded the config.");
			}
		}else{
			sender.sendMessage(ChatColor.GOLD + "[P] " + ChatColor.valueOf(tipo) + msg); 
		}
	}
	
	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros) {
		// Only papo.reload is checked here, and the method returns true in every case.
		if (Permissions.has(sender, "papo.reload")) {
			// Order matters: the flags below read plugin.getConfig(), so the file must be reloaded
			// first or stale values would be copied.
			plugin.reloadConfig();			
			Configs.getInstance().reloadConfig();
			Configs.getInstance().reloadLangs();
					
			// The match ignores case, so "es" also selects Spanish; a missing key or any other
			// value selects English.
			if ("ES".equalsIgnoreCase(plugin.getConfig().getString("Server.Language"))){
				PapoPlugin.idioma="ES";
				if(plugin.getConfig().getBoolean("Server.Debug")){
					// debug is updated before the first msg call, so the new value already decides
					// whether this reload is echoed to the console.
					PapoPlugin.debug = true;
					msg(sender, "AQUA", "Modo Debug Habilitado!");  
				}else{
					PapoPlugin.debug = false;
					msg(sender, "AQUA", "Modo Debug Deshabilitado!");  

				}
				if(plugin.getConfig().getBoolean("Maintenance.Enable")){
					PapoPlugin.mantenimiento = true;
					msg(sender, "AQUA", "Modo Mantenimiento Habilitado!");  

				}else{
					PapoPlugin.mantenimiento = false;
					msg(sender, "AQUA", "Modo Mantenimiento Deshabilitado!");    
				}
				if(plugin.getConfig().getBoolean("Ping.MotdEnable")){
					PapoPlugin.motd = true;
					msg(sender, "AQUA", "Motd Habilitado!");  
				}else{
					PapoPlugin.motd = false;
					msg(sender, "AQUA", "Motd Deshabilitado!");     
				}
				if(plugin.getConfig().getBoolean("Chat.EssentialsMessages")){
					PapoPlugin.ess = true;
					msg(sender, "AQUA", "Mensajes del Essentials Habilitado!");  
				}else{
					PapoPlugin.ess = false;
					msg(sender, "AQUA", "Mensajes del Essentials Deshabilitado!");   
				}
				if(plugin.getConfig().getBoolean("Server.Messages")){
					PapoPlugin.mss = true;
					msg(sender, "AQUA", "Mensajes Habilitado!"); 

				}else{
					PapoPlugin.mss = false;
					msg(sender, "AQUA", "Mensajes Deshabilitado!");   
				}
				if(plugin.getConfig().getBoolean("Ping.IconEnable")){
					PapoPlugin.icon = true;
					msg(sender, "AQUA", "Icono Habilitado!");  
				}else{
					PapoPlugin.icon = false;
					msg(sender, "AQUA", "Icono Deshabilitado!");     
				}
				if(plugin.getConfig().getBoolean("Server.Recipes")){
					// Recipes are reset to the server defaults before PapoPlugin.recipes() is
					// called. With Server.Recipes false, neither step runs and the confirmation
					// line is skipped.
					Bukkit.resetRecipes();
					PapoPlugin.recipes();
					msg(sender, "AQUA", "Crafteos recargados!"); 
				}
				msg(sender, "GREEN", "Configuración recargada correctamente!");
			}else{
				PapoPlugin.idioma="EN";
				if(plugin.getConfig().getBoolean("Server.Debug")){
					PapoPlugin.debug = true;
					msg(sender, "AQUA", "Debug Mode Enabled!");  
				}else{
					PapoPlugin.debug = false;
					msg(sender, "AQUA", "Debug Mode Disabled!");  

				}
				if(plugin.getConfig().getBoolean("Maintenance.Enable")){
					PapoPlugin.mantenimiento = true;
					msg(sender, "AQUA", "Maintenance Mode Enabled!");  

				}else{
					PapoPlugin.mantenimiento = false;
					msg(sender, "AQUA", "Maintenance Mode Disabled!");    
				}
				if(plugin.getConfig().getBoolean("Ping.MotdEnable")){
					PapoPlugin.motd = true;
					msg(sender, "AQUA", "Motd Enabled!");  
				}else{
					PapoPlugin.motd = false;
					msg(sender, "AQUA", "Motd Disabled!");     
				}
				if(plugin.getConfig().getBoolean("Chat.EssentialsMessages")){
					PapoPlugin.ess = true;
					msg(sender, "AQUA", "Messages from Essentials Enabled!");  
				}else{
					PapoPlugin.ess = false;
					msg(sender, "AQUA", "Messages from Essentials Disabled!");   
				}
				if(plugin.getConfig().getBoolean("Server.Messages")){
					PapoPlugin.mss = true;
					msg(sender, "AQUA", "Messages Enabled!"); 

				}else{
					PapoPlugin.mss = false;
					msg(sender, "AQUA", "Messages Disabled!");   
				}
				if(plugin.getConfig().getBoolean("Ping.IconEnable")){
					PapoPlugin.icon = true;
					msg(sender, "AQUA", "Icon Enabled!");  
				}else{
					PapoPlugin.icon = false;
					msg(sender, "AQUA", "Icon Disabled!");     
				}
				if(plugin.getConfig().getBoolean("Server.Recipes")){
					Bukkit.resetRecipes();
					PapoPlugin.recipes();
					msg(sender, "AQUA", "Recipes recharged!"); 
				}
				msg(sender, "GREEN", "Config reloaded correctly!");
			}
			
		}else{
			sender.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass")); 
		}
		return true;
	}
}

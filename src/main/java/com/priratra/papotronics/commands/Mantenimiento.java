/*
 * Controls maintenance mode. "kick" sets whether enabling the mode kicks players. "on" and "off"
 * flip the static PapoPlugin.mantenimiento flag and persist Maintenance.Enable. Any other first
 * argument, joined with the rest, becomes the new maintenance reason in the active language file.
 * Each config change is saved and then reloaded, so the file and the in-memory config match.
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
import org.bukkit.entity.Player;

public class Mantenimiento implements CommandExecutor{
	
	private PapoPlugin plugin;
	public Mantenimiento(PapoPlugin plugin)
	{
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros) {
		if(!Permissions.has(sender, "papo.maintenance")){
			sender.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
			return true;
		}
		if(parametros.length == 0) {
			sender.sendMessage(ChatColor.RED + "Usage: /maintenance [on|off|reason]"+ChatColor.AQUA+" For enable or disable maintenance mode or change the reason.");
			sender.sendMessage(ChatColor.RED + "Usage: /maintenance kick [true|false]"+ChatColor.AQUA+" For enable or disable a massive kick for players online when the maintenance mode is enabled.");
			return true;
		}
		if(parametros.length >= 1) {
			if("kick".equals(parametros[0])) {
				// Any value other than "true", including a missing second argument, sets the kick
				// to false.
				if(parametros.length > 1 && "true".equals(parametros[1])) plugin.getConfig().set("Maintenance.Kick", true);
				else if(parametros.length > 1 && "false".equals(parametros[1])) plugin.getConfig().set("Maintenance.Kick", false);
				else plugin.getConfig().set("Maintenance.Kick", false);
				plugin.saveConfig();
				// Saving must come first, because reloadConfig re-reads the file and would discard
				// an unsaved change.
				plugin.reloadConfig();
				sender.sendMessage(ChatColor.GOLD+"[P] "+ChatColor.AQUA+"Maintenance masive kick status changed correctly!");
				return true;
			}
			else if("on".equals(parametros[0])) {
				// The in-memory flag, not the config value, decides whether the mode is already
				// on.
				if(!PapoPlugin.mantenimiento){
					PapoPlugin.mantenimiento = true;
					plugin.getConfig().set("Maintenance.Enable", true);
					plugin.saveConfig();
					plugin.reloadConfig();
					// Kick is read from the freshly reloaded config. Players with papo.staff or
					// papo.maintenance.bypass stay online.
					if(plugin.getConfig().getBoolean("Maintenance.Kick")){
						for(Player player : Bukkit.getServer().getOnlinePlayers()){
							// Every & becomes §, so the reason's color codes render on the kick
							// screen.
							String reason = PapoPlugin.getFrase().getString("Maintenance.Reason").replaceAll("&", "§");
							if(!player.hasPermission("papo.staff") && !player.hasPermission("papo.maintenance.bypass")) player.kickPlayer(reason);
						}
					}
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',PapoPlugin.getFrase().getString("Maintenance.Activated")));
					return true;
				}
				else {
					sender.sendMessage(ChatColor.RED + "Maintenance Mode is enabled...");
					return true;
				}
			}
			else if("off".equals(parametros[0])) {
				if(PapoPlugin.mantenimiento){
					PapoPlugin.mantenimiento = false;
					plugin.getConfig().set("Maintenance.Enable", false);
					plugin.saveConfig();
					plugin.reloadConfig();
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',PapoPlugin.getFrase().getString("Maintenance.Desactivated")));
					return true;
				}
				else {
					sender.sendMessage(ChatColor.RED + "Maintenance Mode is disabled...");
					return true;
				}
			}
			else{
				// For example, "/maintenance Back in 10 minutes" stores "Back in 10 minutes".
				String texto = parametros[0];
				for (int i = 1; i < parametros.length; ++i){
					texto += " " + parametros[i];
				}
				PapoPlugin.getFrase().set("Maintenance.Reason", texto);
				// Only the file for the current language is written: "ES" selects saveLang2, and
				// anything else selects saveLang. Then both are reloaded.
				if("ES".equals(PapoPlugin.idioma)) Configs.getInstance().saveLang2();
				else Configs.getInstance().saveLang();
				Configs.getInstance().reloadLangs();
				sender.sendMessage(ChatColor.GOLD+"Maintenance Reason changed correctly.");
				// Returning false makes Bukkit also show the usage text after the confirmation.
				return false;
			}
		}
		return false;
	}
}

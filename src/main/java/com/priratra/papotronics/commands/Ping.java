/*
 * Reports connection latency for /ping, either the caller's own or a named online player's, to a
 * player or to the console. onCommand first requires papo.ping and then splits on sender type.
 * Each path resolves the target, asks the nms class named after plugin.getBukkitVersion() for the
 * ping, colours the number by band and fills a phrase from PapoPlugin.getFrase(). Replies go
 * through logMsg for the console or pMsg for players, and both prepend the configured Ping.Prefix.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Permissions;
import com.priratra.papotronics.extras.Vanish;
import com.priratra.papotronics.nms.v1_7_R1;
import com.priratra.papotronics.nms.v1_7_R2;
import com.priratra.papotronics.nms.v1_7_R3;
import com.priratra.papotronics.nms.v1_7_R4;
import com.priratra.papotronics.nms.v1_8_R1;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Ping implements CommandExecutor{
	private PapoPlugin plugin;
	
	public Ping(PapoPlugin plugin){
		this.plugin = plugin;
	}

	/**
	 * Writes to the server console whoever ran the command. The whole string, message included,
	 * goes through translateAlternateColorCodes, so & codes in phrases become colours; RESET keeps
	 * the prefix colour from bleeding into the message.
	 */
	public void logMsg(String msg){
		String prefix=plugin.getConfig().getString("Ping.Prefix");
		ConsoleCommandSender c = Bukkit.getServer().getConsoleSender();
		c.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + ChatColor.RESET + " " + msg));
	}

	/**
	 * Same prefix and colour translation as logMsg, but sent to the given sender instead of the
	 * console.
	 */
	public void pMsg(CommandSender sender, String msg){
		String prefix=plugin.getConfig().getString("Ping.Prefix");
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + ChatColor.RESET + " " + msg)); 
	}

	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros) {
		// Checked before the sender type is examined, so it applies to the console path as well.
		if (!Permissions.has(sender, "papo.ping")) {
			sender.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
			return true;
		}else{

			if (sender instanceof ConsoleCommandSender){
				// The console has no connection, so with no argument it gets a fixed hint instead
				// of a measurement.
				if(parametros.length==0){
					logMsg("Your ping is 0ms. Use /ping player.");
					return true;
				}if (parametros.length==1){
					Player target = Bukkit.getServer().getPlayer(parametros[0]);
					// An unknown name puts the typed argument into both placeholders, since no
					// Player exists to supply the names.
					if(target == null){ logMsg(PapoPlugin.getFrase().getString("Ping.PlayerNull").replace("%username%", parametros[0]).replace("%name%", parametros[0])); return true; }
					// When the essentials flag is set, a vanished player gets the same not-found
					// phrase, so their presence is not revealed.
					if(PapoPlugin.essentials&&Vanish.esVanish(target)) { logMsg(PapoPlugin.getFrase().getString("Ping.PlayerNull").replace("%username%", parametros[0]).replace("%name%", parametros[0])); return true;}
					if(target.isOnline()){

						// Only five version strings are recognised, and each maps to the nms class
						// of the same name.
						String version =  plugin.getBukkitVersion();
						Integer pingpre = null;

						if (version.equals("v1_7_R1")) {
							pingpre = v1_7_R1.getPing(target);
						}else if(version.equals("v1_7_R2")){
							pingpre = v1_7_R2.getPing(target);
						}else if(version.equals("v1_7_R3")){
							pingpre = v1_7_R3.getPing(target);
						}else if(version.equals("v1_7_R4")){
							pingpre = v1_7_R4.getPing(target);
						}else if(version.equals("v1_8_R1")){
							pingpre = v1_8_R1.getPing(target);
						}
										
						String ping = null;
						// Colour bands are checked in order: exactly 0 is aqua with strikethrough,
						// 1–350 green, 351–650 yellow, 651–1200 red, 1201 and up dark red, and
						// negatives fall through to plain aqua. For example, 420 fails the first
						// two tests and becomes "§e420".
						if(pingpre==0){
							ping="§b§m"+pingpre;
						}else if( (pingpre<=350) && (pingpre>=0) ){
							ping="§a"+pingpre;
						}else if( (pingpre<=650) && (pingpre>=351) ){
							ping="§e"+pingpre;
						}else if( (pingpre<=1200) && (pingpre>=651) ){
							ping="§c"+pingpre;
						}else if(pingpre>=1201){
							ping="§4"+pingpre;
						}
						else{
							ping="§b"+pingpre;
						}	
						logMsg(PapoPlugin.getFrase().getString("Ping.MessageOther").replaceAll("%username%", target.getDisplayName()).replaceAll("%name%", target.getName()).replaceAll("%ping%", ping));
						return true;
					}else{
						logMsg(PapoPlugin.getFrase().getString("Ping.PlayerOffline").replaceAll("%username%", target.getDisplayName()).replaceAll("%name%", target.getName()));
						return true;
					}
				}
				// Reached with two or more arguments.
				logMsg(ChatColor.RED + "Usage: /ping <player>.");
				return true;
			}
			// The player path mirrors the console path, but with no argument it measures the
			// caller itself.
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if(parametros.length == 0){

					String version =  plugin.getBukkitVersion();
					Integer pingpre = null;

					if (version.equals("v1_7_R1")) {
						pingpre = v1_7_R1.getPing(player);
					}else if(version.equals("v1_7_R2")){
						pingpre = v1_7_R2.getPing(player);
					}else if(version.equals("v1_7_R3")){
						pingpre = v1_7_R3.getPing(player);
					}else if(version.equals("v1_7_R4")){
						pingpre = v1_7_R4.getPing(player);
					}else if(version.equals("v1_8_R1")){
						pingpre = v1_8_R1.getPing(player);
					}
						
					String ping = null;

					if(pingpre==0){
						ping="§b§m"+pingpre;
					}else if( (pingpre<=350) && (pingpre>=0) ){
						ping="§a"+pingpre;
					}else if( (pingpre<=650) && (pingpre>=351) ){
						ping="§e"+pingpre;
					}else if( (pingpre<=1200) && (pingpre>=651) ){
						ping="§c"+pingpre;
					}else if(pingpre>=1201){
						ping="§4"+pingpre;
					}
					else{
						ping="§b"+pingpre;
					}

					pMsg(sender, PapoPlugin.getFrase().getString("Ping.Message").replaceAll("%ping%", ping).replaceAll("%username%", player.getDisplayName()).replaceAll("%name%", player.getName()));
					return true;				

				}if (parametros.length==1){
					// Looking up someone else needs the extra papo.ping.others node on top of
					// papo.ping.
					if (!Permissions.has(sender, "papo.ping.others")) {
						sender.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
						return true;
					}
					Player target = Bukkit.getServer().getPlayer(parametros[0]);
					if(target == null){ pMsg(sender, PapoPlugin.getFrase().getString("Ping.PlayerNull").replace("%username%", parametros[0]).replace("%name%", parametros[0])); return true;}
					if((PapoPlugin.essentials&&Vanish.esVanish(target))) { pMsg(sender, PapoPlugin.getFrase().getString("Ping.PlayerNull").replace("%username%", parametros[0]).replace("%name%", parametros[0])); return true;}					
					// A target the caller cannot see, for example one hidden with hidePlayer, is
					// reported with the offline phrase rather than a ping.
					if(target.isOnline() && player.canSee(target) ){

						String version =  plugin.getBukkitVersion();
						Integer pingpre = null;

						if (version.equals("v1_7_R1")) {
							pingpre = v1_7_R1.getPing(target);
						}else if(version.equals("v1_7_R2")){
							pingpre = v1_7_R2.getPing(target);
						}else if(version.equals("v1_7_R3")){
							pingpre = v1_7_R3.getPing(target);
						}else if(version.equals("v1_7_R4")){
							pingpre = v1_7_R4.getPing(target);
						}else if(version.equals("v1_8_R1")){
							pingpre = v1_8_R1.getPing(target);
						}
										
						String ping = null;
						if(pingpre==0){
							ping="§b§m"+pingpre;
						}else if( (pingpre<=350) && (pingpre>=0) ){
							ping="§a"+pingpre;
						}else if( (pingpre<=650) && (pingpre>=351) ){
							ping="§e"+pingpre;
						}else if( (pingpre<=1200) && (pingpre>=651) ){
							ping="§c"+pingpre;
						}else if(pingpre>=1201){
							ping="§4"+pingpre;
						}
						else{
							ping="§b"+pingpre;
						}	
						pMsg(sender, PapoPlugin.getFrase().getString("Ping.MessageOther").replaceAll("%username%", target.getDisplayName()).replaceAll("%name%", target.getName()).replaceAll("%ping%", ping));
						return true;
					}else{
						// Here both placeholders take the account name, while the console path
						// uses the display name for %username%.
						pMsg(sender, PapoPlugin.getFrase().getString("Ping.PlayerOffline").replaceAll("%username%", target.getName()).replaceAll("%name%", target.getName()));
						return true;
					}
				}
				// Two or more arguments fall through to this usage line.
				pMsg(sender, ChatColor.RED + "Usage: /ping [player]."); 
				return true;
			}
		}
		// Only senders that are neither console nor player, such as command blocks, get here;
		// returning false makes Bukkit show the command's usage text.
		return false;
	}
	
	
}

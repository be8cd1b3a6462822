/*
 * Answers the help command by sending the sender a header with the plugin version, then one line
 * for each command the sender may use, with each line gated by Permissions.has checks. The static
 * PapoPlugin.idioma picks between two parallel blocks. Exactly "ES" gives Spanish text, and any
 * other value, null included, gives English. Both blocks list the same commands in the same order,
 * so a new command line has to be added to both.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Holds only the plugin handle, which is used to read the version from the plugin description.
 */
public class Papo implements CommandExecutor {
	private PapoPlugin plugin;
	
	public Papo(PapoPlugin plugin){
		this.plugin = plugin;
	}

	/**
	 * Always returns true, so Bukkit never falls back to the usage text, and the arguments are
	 * ignored. Several entries also accept papo.staff, so staff see the maintenance, reload and
	 * extended clear lines without holding each specific node.
	 */
	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros){
		if("ES".equals(PapoPlugin.idioma)){
			sender.sendMessage(ChatColor.GOLD + "Papotronics v" + plugin.getDescription().getVersion() + " desarrollado por devteam. [Modo Español]");
			sender.sendMessage(ChatColor.GOLD + "Tus comandos:"); 
			if(Permissions.has(sender, "papo.say")){
				sender.sendMessage(ChatColor.GOLD + "/say [mensaje]" + ChatColor.AQUA + " - Divulgar un mensaje customizado a todo los usuarios.");
			}
			if(Permissions.has(sender, "papo.maintenance") || Permissions.has(sender, "papo.staff")){
				sender.sendMessage(ChatColor.GOLD + "/mantenimiento [on|off|<kick>] [motivo|<true|false>]" + ChatColor.AQUA + " - Gestión del modo mantenimiento.");
			}
			if(Permissions.has(sender, "papo.reload") || Permissions.has(sender, "papo.staff")){
				sender.sendMessage(ChatColor.GOLD + "/paporeload" + ChatColor.AQUA + " - Recargar toda la configuración.");
			}
			// The colors entry has no permission check, so every sender sees it in both languages.
			sender.sendMessage(ChatColor.GOLD + "/colores" + ChatColor.AQUA + " - Lista de prefijos de los colores para '/say'.");
			// Clear always yields exactly one line: the full form with targets for holders of
			// papo.clear or papo.staff, otherwise the own-chat form.
			if(Permissions.has(sender, "papo.clear") || Permissions.has(sender, "papo.staff")){
				sender.sendMessage(ChatColor.GOLD + "/limpiar [all|usuario]" + ChatColor.AQUA + " - Limpiar tu chat, el de todos o el de un usuario.");
			}else{
				sender.sendMessage(ChatColor.GOLD + "/limpiar" + ChatColor.AQUA + " - Limpiar tu chat.");
			}
			if(Permissions.has(sender, "papo.mute") || Permissions.has(sender, "papo.staff")){
				sender.sendMessage(ChatColor.GOLD + "/mutear [motivo]" + ChatColor.AQUA + " - Mutear o desmutear el chat global.");
			}
			// else-if keeps a single /ping line. The papo.ping.others form already covers the
			// sender's own ping.
			if(Permissions.has(sender, "papo.ping.others")){
				sender.sendMessage(ChatColor.GOLD + "/ping [usuario]" + ChatColor.AQUA + " - Mira tu ping y el de otros usuarios en ms.");
			}else if(Permissions.has(sender, "papo.ping")){
				sender.sendMessage(ChatColor.GOLD + "/ping" + ChatColor.AQUA + " - Mira tu ping en ms.");
			}
			// The two lag entries are independent checks, so a sender holding both papo.lag and
			// papo.lag.advanced sees both lines, and papo.staff does not unlock either.
			if(Permissions.has(sender, "papo.lag")){
				sender.sendMessage(ChatColor.GOLD + "/lag2" + ChatColor.AQUA + " - Mira los TPS actuales del servidor.");
			}
			if(Permissions.has(sender, "papo.lag.advanced")){
				sender.sendMessage(ChatColor.GOLD + "/lag3" + ChatColor.AQUA + " - Mira el estado e información actual del servidor.");
			}
			return true;
		}else{
			sender.sendMessage(ChatColor.GOLD + "Papotronics v" + plugin.getDescription().getVersion() + " designed by devteam. [English Mode]");
			sender.sendMessage(ChatColor.GOLD + "Your commands:"); 
			if(Permissions.has(sender, "papo.say")){
				sender.sendMessage(ChatColor.GOLD + "/say [message]" + ChatColor.AQUA + " - Broadcast a custom message for all players.");
			}
			if(Permissions.has(sender, "papo.maintenance") || Permissions.has(sender, "papo.staff")){
				sender.sendMessage(ChatColor.GOLD + "/maintenance [on|off|<kick>] [reason|<true|false>]" + ChatColor.AQUA + " - Manage maintenance mode.");
			}
			if(Permissions.has(sender, "papo.reload") || Permissions.has(sender, "papo.staff")){
				sender.sendMessage(ChatColor.GOLD + "/paporeload" + ChatColor.AQUA + " - Reload all config!");
			}
			sender.sendMessage(ChatColor.GOLD + "/colors" + ChatColor.AQUA + " - List of prefix colors for '/say'.");
			if(Permissions.has(sender, "papo.clear") || Permissions.has(sender, "papo.staff")){
				sender.sendMessage(ChatColor.GOLD + "/clearchat [all|player]" + ChatColor.AQUA + " - Clear your chat, or chat of others and Global Chat.");
			}else{
				sender.sendMessage(ChatColor.GOLD + "/clearchat" + ChatColor.AQUA + " - Clear your chat.");
			}
			if(Permissions.has(sender, "papo.mute")){
				sender.sendMessage(ChatColor.GOLD + "/muteall [motivo]" + ChatColor.AQUA + " - Mute and Unmute the Global Chat.");
			}
			if(Permissions.has(sender, "papo.ping.others")){
				sender.sendMessage(ChatColor.GOLD + "/ping [player]" + ChatColor.AQUA + " - See your ping and ping of other players in ms.");
			}else if(Permissions.has(sender, "papo.ping")){
				sender.sendMessage(ChatColor.GOLD + "/ping" + ChatColor.AQUA + " - See your ping in ms.");
			}
			if(Permissions.has(sender, "papo.lag")){
				sender.sendMessage(ChatColor.GOLD + "/lag2" + ChatColor.AQUA + " - See the current TPS of the server.");
			}
			if(Permissions.has(sender, "papo.lag.advanced")){
				sender.sendMessage(ChatColor.GOLD + "/lag3" + ChatColor.AQUA + " - See the current information & status of the server.");
			}
			return true;
		}
	}
}

package com.priratra.papotronics.extras;

import org.bukkit.command.CommandSender;

public class Permissions {

	/**
	 * Comprueba si el sender tiene el permiso.
	 * @param sender = CommandSender
	 * @param permiso = Permission
	 * @return Retorna True si lo tiene, retorna false si no.
	 */
	public static boolean has(CommandSender sender, String permiso){
		return sender.hasPermission(permiso);
	}

}

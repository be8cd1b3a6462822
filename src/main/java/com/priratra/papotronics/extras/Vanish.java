package com.priratra.papotronics.extras;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Vanish {
	
	/**
	 * Comprueba si el jugador está en vanish.
	 * @param p = Player
	 * @return Retorna True si está en vanish, retorna false si no.
	 */
	public static boolean esVanish(Player p){
		Essentials es = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
		
		return es.getUser(p).isVanished();
		
	}

}

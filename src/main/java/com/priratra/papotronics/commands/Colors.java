/*
 * Prints a fixed legend of the & color and format codes, showing each code beside a sample
 * rendered with the matching § code. It pairs 0–a in the left column with b–f, k–o and r in the
 * right. It needs no permission and ignores its arguments.
 */
package com.priratra.papotronics.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Colors implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command comando,String etiqueta, String[] parametros) {
		sender.sendMessage("§6------ [§fPapotronics§6] Colors ------");
		sender.sendMessage("§f&0 - §0Text        §r§f&b - §bText");
		sender.sendMessage("§f&1 - §1Text        §r§f&c - §cText");
		sender.sendMessage("§f&2 - §2Text        §r§f&d - §dText");
		sender.sendMessage("§f&3 - §3Text        §r§f&e - §eText");
		sender.sendMessage("§f&4 - §4Text        §r§f&f - §fText");
		sender.sendMessage("§f&5 - §5Text        §r§f&k - §kText");
		sender.sendMessage("§f&6 - §6Text        §r§f&l - §lText");
		sender.sendMessage("§f&7 - §7Text        §r§f&m - §mText");
		sender.sendMessage("§f&8 - §8Text        §r§f&n - §nText");
		sender.sendMessage("§f&9 - §9Text        §r§f&o - §oText");
		sender.sendMessage("§f&a - §aText        §r§f&r - §rText");
		// Returning false makes Bukkit also send the command's usage text after the legend.
		return false;
	}
}

/*
 * Builds a diagnostic report for senders holding papo.lag.advanced. It covers the OS, default
 * charset, Java and Bukkit versions, player counts, bound address, CPU load, heap use and TPS.
 * When they can be obtained, it adds thermal readings and per-world chunk, entity and tile counts.
 * Each helper method returns one piece of text that onCommand places into its own message.
 */
package com.priratra.papotronics.commands;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Permissions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Lag3 implements CommandExecutor {

	private PapoPlugin plugin;

	public Lag3(PapoPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String etiqueta, String[] parametros) {
		if (!Permissions.has(sender, "papo.lag.advanced")) {
			sender.sendMessage("§c" + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
			return true;
		}
		sender.sendMessage("§6------ [§fPapotronics§6] Lag3 v" + plugin.getDescription().getVersion() + " ------");
		sender.sendMessage("§6OS: §a" + System.getProperty("os.name") + " " + System.getProperty("os.arch") + " v" + System.getProperty("os.version"));
		sender.sendMessage("§6Charset: §a"+ Charset.defaultCharset());
		sender.sendMessage("§6Java version: §av" + System.getProperty("java.version"));
		sender.sendMessage("§6Bukkit version: §av" + plugin.getServer().getBukkitVersion());
		sender.sendMessage("§6Players: §a" + plugin.getServer().getOnlinePlayers().length + " §6/ §a" + plugin.getServer().getMaxPlayers());
		// The address line is skipped when getIp() returns an empty string.
		if(!plugin.getServer().getIp().isEmpty()) sender.sendMessage("§6Server IP: §a" + plugin.getServer().getIp() + ":" + plugin.getServer().getPort());
		sender.sendMessage("§6Cpu: §b" + getCpuLoadPercent() + "% §6- Cores: §b" + Runtime.getRuntime().availableProcessors());
		sender.sendMessage("§6Ram: §b" + getRamUsage());
		sender.sendMessage("§6Tps: §b" + plugin.getTpsColor());
		// getTemp and getEntidades are each called again to print their result. So the external
		// command and the world scan each run twice per report.
		if(getTemp() != null) sender.sendMessage("§6Temp: §b" + getTemp());
		if(getEntidades() != null) sender.sendMessage(getEntidades());
		return true;
	}

	/**
	 * getSystemCpuLoad gives a system-wide fraction from 0.0 to 1.0, or a negative value when
	 * unavailable. The cast throws ClassCastException on JVMs whose bean does not implement the
	 * com.sun interface.
	 */
	public double getCpuUsage() {
		// Uses the com.sun management API, which may not be supported by all JVMs
	
			com.sun.management.OperatingSystemMXBean osMxBean = (com.sun.management.OperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
			return osMxBean.getSystemCpuLoad();
		
	}
	/**
	 * Scales the fraction to a percent rounded half-up to two decimals: 0.25 becomes 25.00, and an
	 * unavailable reading of -1.0 becomes -100.00.
	 */
	public BigDecimal getCpuLoadPercent() {
		return BigDecimal.valueOf(getCpuUsage() * 100D).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Runs "acpi -t" and collects its stdout, returning null if the process cannot be started.
	 * Each line is split on single spaces, and words 1 and 3 are formatted as "T<word1>
	 * <word3>°C". Empty output becomes [""], so words[1] throws and the method returns null, as
	 * does any line with fewer than four words.
	 */
	public String getTemp(){
		String usage = "";
		try{
			Process proc = Runtime.getRuntime().exec("acpi -t");
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String s = null;
			while ((s = stdInput.readLine()) != null) usage += s + "\n";
			// Called only after stdout has been read to the end.
			proc.destroy();
		}catch(Exception e){
			return null;
		}
		String out = "§b";
		try{
			for (String s : usage.split("\n")) {
				String[] words = s.split(" ");
				out += "T"+ words [1] + " " +  words[3] + "°C §6/§b";
			}
			return out;
		}catch(Throwable tr){ out = null;}
		return out;
	}
	
	/**
	 * Runs gc first so the free figure reflects memory after collection. Dividing by 1048576 (1024
	 * × 1024) gives whole MiB. The percent is used over the current heap total, not over max:
	 * total 512 with free 128 gives used 384 and 75.00%.
	 */
	public String getRamUsage() {
		Runtime runtime = Runtime.getRuntime();
		runtime.gc();
		long max = runtime.maxMemory() / 1048576;
		long total = runtime.totalMemory() / 1048576;
		long libre = runtime.freeMemory() / 1048576;
		long usado = total - libre;
		float percent = (float) usado / total * 100;
		String ret = "§a" + usado + "MB §6/ §a" + total + "MB §6- Free: §a" + libre + "MB§6 - Max: §a" + max + "MB";
		String per = "" + BigDecimal.valueOf(percent).setScale(2, BigDecimal.ROUND_HALF_UP);
		return per + "% §6- Used: " + ret;
	}

	@SuppressWarnings("deprecation")
	public String getEntidades(){
		StringBuilder lineas = new StringBuilder();
		for (World mundo : Bukkit.getServer().getWorlds()) {
			if (mundo == null) {
				continue;
			}
			int tiles = 0;
			try{
				for (Chunk chunk : mundo.getLoadedChunks()) tiles += chunk.getTileEntities().length;
			}
			catch (ClassCastException ex) {Bukkit.getLogger().log(Level.SEVERE, "Corrupted chunk data on world "+ mundo.getName(), ex);}
			lineas.append("§6" + mundo.getName() + " (§e" + mundo.getEnvironment().name().toLowerCase() + "§6): §f" + mundo.getLoadedChunks().length + " chunks§6, §b" + mundo.getLivingEntities().size() + " §6/ §b" + mundo.getEntities().size() + " entities§6, §a" + tiles + " tiles§6.\n");
		}
		// Drops the newline appended after the last world.
		lineas.deleteCharAt(lineas.length() - 1);
		return lineas.toString();
	}

}

/*
 * Creates, fills with defaults, saves and reloads four YAML files in the plugin's data folder:
 * config.yml, data.yml, lang_en.yml and lang_es.yml. One shared instance holds each file and its
 * loaded configuration. setup(Plugin) must run before any getter, save or reload, because until
 * then every field is null. setup handles the files in that fixed order, adds defaults, copies
 * only missing keys into each one and saves it, so values already on disk are kept. Save failures
 * are logged at severe level and swallowed, so callers never see an IOException.
 */
package com.priratra.papotronics.extras;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Manage Configs.
 */

public class Configs implements Listener{
	
	/**
	 * Created eagerly when the class loads; getInstance returns this same object, so every caller
	 * shares the files loaded by setup.
	 */
	static Configs instance = new Configs();
	/**
	 * Assigned by setup and used only by getDesc.
	 */
	Plugin p;
	/**
	 * Starts as the plugin's own config object, but is replaced by a separately loaded object
	 * after reloadConfig.
	 */
	FileConfiguration config;
	/**
	 * Each File and FileConfiguration pair below is written by its own save method and re-read by
	 * its own reload method.
	 */
	File cfile;
	FileConfiguration data;
	File dfile;
	FileConfiguration lang;
	File lfile;
	FileConfiguration lang2;
	File l2file;
	/**
	 * Get Instance
	 * 
	 * @return instance	The shared Configs instance
	 */
	public static Configs getInstance() {
		return instance;
	}

	/**
	 * Set up the config files
	 * 
	 * @param plugin	Our plugin
	 */
	public void setup(Plugin plugin) {
		this.p = plugin;
		cfile = new File(plugin.getDataFolder(), "config.yml");
		// Defaults added below therefore land in the same object that plugin.getConfig() returns
		// elsewhere.
		config = plugin.getConfig();
		String version = plugin.getDescription().getVersion();
		// The header is written at the top of config.yml each time it is saved.
		config.options().header("\n Papotronics v" + version + " by papodev. You can use this plugin in EN or in ES. More information: https://plugins.example/papotronics/\n "
				+"If you use Essentials, and use custom-join-message and custom-quit-message of this plugin, put in TRUE Chat > EssentialsMessages and the messages of Essentials override the messages of Papotronics.\n "
				+"If you dislike the Join-Quit Message of Papotronics, you can put in FALSE Server > Messages. Put in False Server > Residence if you will be disable the events of flags of Papotronics for Residence.\n "
				+"WrappedServerPing iusse ProtocolLib for run. If Recipes is in TRUE, Papotronics add a addiotional crafts in the server this can't disable with /paporeload.\n "
				+"Use %username% for display the nick of user (complete nick (don't work for Offline Players)), or use %name% for single nick (basic nick). Use %server% for display the name of the server. "
				+"Use %ping% for display the ping of the user in ms. Use %date% for display the actual date (Works only in MOTDs). Use %tps% for display TPS of server in color.\n "
				+"Sounds: http://jd.bukkit.org/dev/doxygen/d3/dfe/enumorg_1_1bukkit_1_1Sound.html\n");
		// config.yml
				config.addDefault("Server.Name", "Papocraft");
				// Each addDefault only registers a fallback; copyDefaults below writes it into the
				// stored values only where the key is missing.
				config.addDefault("Server.Language", "EN");
				config.addDefault("Server.Debug", false);
				config.addDefault("Server.Messages", true);
				config.addDefault("Server.Recipes", true);
				config.addDefault("Server.WrappedServerPing", true);
				config.addDefault("Maintenance.Enable", false);
				config.addDefault("Maintenance.Kick", true);
				config.addDefault("Say.ConsoleName", "Server");
				config.addDefault("Say.Prefix","&b[&f%username%&b]");
				config.addDefault("Say.Sufix","");
				config.addDefault("Say.ColorMSG", "AQUA");
				config.addDefault("Say.SoundEnable", true);
				config.addDefault("Say.Sound","NOTE_PLING");
				config.addDefault("Chat.EssentialsMessages", false);
				config.addDefault("Chat.JoinMessageEnable", true);
				config.addDefault("Chat.JoinSoundEnable", true);
				config.addDefault("Chat.JoinSound", "ORB_PICKUP");
				config.addDefault("Chat.QuitMessageEnable", true);
				config.addDefault("Chat.QuitSoundEnable", true);
				config.addDefault("Chat.QuitSound", "ENDERDRAGON_HIT");
				config.addDefault("Chat.NewbieMessageEnable", true);
				config.addDefault("Chat.NewbieSoundEnable", true);
				config.addDefault("Chat.NewbieSound", "CHICKEN_EGG_POP");
				config.addDefault("Chat.MessageLimit", 100);
				config.addDefault("Chat.MessageStaffVanish", true);
				config.addDefault("Chat.MutedAndUnmutedSoundEnable", true);
				config.addDefault("Chat.MutedAndUnmutedSound", "NOTE_PLING");
				List<String> comandos = Arrays.asList("/commanddenied1","/commanddenied2","/commanddenied3");
				config.addDefault("Chat.MuteCommands", comandos);
				// Each entry is two texts joined by a semicolon.
				List<String> mensajes = Arrays.asList("Can use multiple words;And the user display this", "shit;popo", "fuck;D:");
				config.addDefault("Chat.WordReplacer", mensajes);
				// Read by Recipes.onWitherSkullHit as the wither effect duration in ticks.
				config.addDefault("Crafts.WitherBowEffect", 100);
				config.addDefault("Ping.Prefix", "&a[&fPing&a]");
				config.addDefault("Ping.MotdEnable", true);
				config.addDefault("Ping.MotdPlayerEnable", true);
				config.addDefault("Ping.MotdMaintenanceEnable", true);
				config.addDefault("Ping.IconEnable", false);
				config.addDefault("Ping.IconMaintenance", "plugins/Papotronics/icons/maintenance.png");
				List<String> iconos = Arrays.asList("plugins/Papotronics/icons/1.png","plugins/Papotronics/icons/2.png", "plugins/Papotronics/icons/3.png");
				config.addDefault("Ping.Icons", iconos);
				// With copyDefaults on, missing keys are copied into the stored values, so the
				// save below writes them out while keys the user has already set keep their
				// values.
				config.options().copyDefaults(true);
				saveConfig();
		// data.yml			
		if(!plugin.getDataFolder().exists()){
			plugin.getDataFolder().mkdir();
		}	
		dfile = new File(plugin.getDataFolder(), "data.yml");
		if (!dfile.exists())
		{
	    try
	    {
	        // An existing file is left as it is; only a missing one is created, empty.
	        dfile.createNewFile();
	    }
	    catch (IOException e)
	    {
	        Bukkit.getServer().getLogger().severe(ChatColor.RED + "No se ha podido crear data.yml!");
	        // Returning here leaves data, lang and lang2 null unless setup is called again.
	        return;
	    }
		}
		  data = YamlConfiguration.loadConfiguration(dfile);
		  // Gives the Players section one sample entry, so a new data.yml is not empty.
		  data.addDefault("Players.0-0-0-0", "Player");
		  data.options().copyDefaults(true);
		  saveData();
		  // lang_en.yml
		  lfile = new File(plugin.getDataFolder(), "lang_en.yml");
			if (!lfile.exists())
			{
		    try
		    {
		        lfile.createNewFile();
		    }
		    catch (IOException e)
		    {
		        Bukkit.getServer().getLogger().severe(ChatColor.RED + "No se ha podido crear lang_en.yml!");
		        // Same early return, leaving lang and lang2 null.
		        return;
		    }
			}
			  // A freshly created empty file loads as an empty configuration, which the defaults
			  // below then fill.
			  lang = YamlConfiguration.loadConfiguration(lfile);
			  lang.addDefault("Maintenance.Reason", "&6Server under maintenance mode");
			  lang.addDefault("Maintenance.Activated", "&6Maintenance Mode Activated!");
			  lang.addDefault("Maintenance.Desactivated","&aMaintenance Mode Desctivated!");
			  lang.addDefault("Chat.JoinMessage", "&a%name% joined the game.");
			  lang.addDefault("Chat.QuitMessage", "&c%name% left the game.");
			  lang.addDefault("Chat.NewbieMessage", "&bWelcome %name% to this server!");
			  lang.addDefault("Chat.Cleared", "&6Chat Cleared!");
			  lang.addDefault("Chat.Unmuted", "&aChat Activated!");
			  lang.addDefault("Chat.Muted", "&cChat Desactivated!");
			  lang.addDefault("Chat.MutedReason", "&6Global Chat Muted for Spam!");
			  lang.addDefault("Chat.MuteNoBypass", "You don't have permissions for talk.");
			  lang.addDefault("Chat.CommandNoBypass", "You don't have permissions for use this command.");
			  // Recipes looks up keys with these Crafts names through PapoPlugin.getFrase(), both
			  // to match the bow's display name and to send denial messages.
			  lang.addDefault("Crafts.WitherBowName", "&5Wither Bow");
			  lang.addDefault("Crafts.WitherBowDescription", "&3Shoot with the &8Wither Effect&3!");
			  lang.addDefault("Crafts.WitherBowNoPermissions", "You don't have permissions for use this bow.");
			  lang.addDefault("Crafts.NoPermissions", "You don't have permissions for craft this item.");
			  lang.addDefault("Ping.Motd", "&6[&f%server%&6] &cExample &lMotd");
			  lang.addDefault("Ping.Message", "&aYour Ping is: &f%ping%");
			  lang.addDefault("Ping.MessageOther", "&a%username% &ahas &f%ping% &aof ping.");
			  lang.addDefault("Ping.PlayerNull", "&c%username% &cdon't exist.");
			  lang.addDefault("Ping.PlayerOffline", "&c%username% &cis offline.");
			  lang.addDefault("Ping.MotdPlayer","&6[&f%server%&6] &cMotd for &lHi World &a%name%!");
			  lang.addDefault("Ping.MotdPlayerBanned", "&6[&f%server%&6] &cMotd for &4&lbanned player &a%name%!");
			  lang.addDefault("Ping.MotdMaintenance", "&6[&f%server%&6] &cMotd for Maintenance Mode if this is Activated.");
			  lang.addDefault("Ping.WrappedGameProfile", "&6Welcome to %server%!%n%%n%&7TPS: %tps%");
			  lang.options().copyDefaults(true);
			  saveLang();
			  // lang_es.yml
			  l2file = new File(plugin.getDataFolder(), "lang_es.yml");
			  if (!l2file.exists())
			  {
			    try
			    {
			        l2file.createNewFile();
			    }
			    catch (IOException e)
			    {
			        Bukkit.getServer().getLogger().severe(ChatColor.RED + "No se ha podido crear lang_es.yml!");
			        // On this path only lang2 stays null.
			        return;
			    }
			  }
				// Uses the same keys as lang_en.yml with its own texts, so either file can answer
				// the same lookups.
				lang2 = YamlConfiguration.loadConfiguration(l2file);
				lang2.addDefault("Maintenance.Reason", "&6Servidor en mantenimiento");
				lang2.addDefault("Maintenance.Activated", "&aModo mantenimiento activado");
				lang2.addDefault("Maintenance.Desactivated", "&aModo mantenimiento desactivado");
				lang2.addDefault("Chat.JoinMessage", "&a%name% ha entrado.");
				lang2.addDefault("Chat.QuitMessage", "&c%name% ha salido.");
				lang2.addDefault("Chat.NewbieMessage", "&bBienvenido, %name% a %server%!");
				lang2.addDefault("Chat.Cleared", "&6Chat limpiado!");
				lang2.addDefault("Chat.Unmuted", "&aChat activado!");
				lang2.addDefault("Chat.Muted", "&cChat desactivado!");
				lang2.addDefault("Chat.MutedReason", "&6Chat muteado por demasiado spam.");
				lang2.addDefault("Chat.MuteNoBypass", "No tienes permiso para hablar.");
				lang2.addDefault("Chat.CommandNoBypass", "No tienes permio para ejecutar este comando.");
				lang2.addDefault("Crafts.WitherBowName", "&5Arco de &opapodev");
				lang2.addDefault("Crafts.WitherBowDescription", "&3Dispara con la fuerza de un &8Wither&3!");
				lang2.addDefault("Crafts.WitherBowNoPermissions", "No tienes permiso para usar el arco de papodev.");
				lang2.addDefault("Crafts.NoPermissions", "No tienes permiso para craftear ese item.");
				lang2.addDefault("Ping.Motd", "&6[&f%server%&6] &cEjemplo &bde &aMotd");
				lang2.addDefault("Ping.Message", "&aTu ping es &f%ping%ms&a.");
				lang2.addDefault("Ping.MessageOther", "&aEl ping de &f%username% &aes de &f%ping%ms&a.");
				lang2.addDefault("Ping.PlayerNull", "&cEl usuario &f%username% &cno existe.");
				lang2.addDefault("Ping.PlayerOffline", "&cEl usuario &f%username% &cno esta online.");
				lang2.addDefault("Ping.MotdPlayer","&6[&f%server%&6] &cMotd para &5&lHola Mundo &a%name%&5!");
				lang2.addDefault("Ping.MotdPlayerBanned", "&6[&f%server%&6] &cMotd para &4&lEl Baneado &a%name%&4!");
				lang2.addDefault("Ping.MotdMaintenance", "&6[&f%server%&6] &aModo mantenimiento, hay &f%tps% &aTPS");
				lang2.addDefault("Ping.WrappedGameProfile", "&6Bienvenido a %server%!%n%%n%&7Hay &f%tps% &7TPS.");
				lang2.options().copyDefaults(true);
				saveLang2();
	}
	
	/**
	 * Get Data
	 * @return data	Return the data.yml
	 */
	public FileConfiguration getData() {
		return data;
	}
	
	/**
	 * Get Lang
	 * @return lang	Return lang_en.yml
	 */
	public FileConfiguration getLang() {
		return lang;
	}
	
	/**
	 * Get Lang2
	 * @return lang2	Return lang_es.yml
	 */
	public FileConfiguration getLang2() {
		return lang2;
	}
	
	/**
	 * Save data.yml
	 */
	public void saveData() {
		  try
		  {
		    // Errors are logged and not rethrown, so after a failed save the file on disk is older
		    // than the data in memory.
		    data.save(dfile);
		  }
		  catch (IOException e)
		  {
		      Bukkit.getServer().getLogger().severe(ChatColor.RED + "No se ha podido guardar data.yml!");
		  }
	}
	
	/**
	 * Save lang_en.yml
	 */
	public void saveLang() {
		  try
		  {
		    // Same log-and-continue handling as saveData, for lang_en.yml.
		    lang.save(lfile);
		  }
		  catch (IOException e)
		  {
		      Bukkit.getServer().getLogger().severe(ChatColor.RED + "No se ha podido guardar lang_en.yml!");
		  }
	}
	
	/**
	 * Save lang_es.yml
	 */
	public void saveLang2() {
		  try
		  {
		    // Same log-and-continue handling as saveData, for lang_es.yml.
		    lang2.save(l2file);
		  }
		  catch (IOException e)
		  {
		      Bukkit.getServer().getLogger().severe(ChatColor.RED + "No se ha podido guardar lang_es.yml!");
		  }
	}
	
	/**
	 * Reload data.yml
	 */
	public void reloadData() {
	    // Replaces the object with a fresh read of data.yml. Changes not yet saved are dropped,
	    // and callers still holding the old object keep seeing the old values.
	    data = YamlConfiguration.loadConfiguration(dfile);
	}
	
	/**
	 * Reload the langs a the same time
	 */
	public void reloadLangs() {
	    // Both language files are re-read together. Their defaults are still present only because
	    // setup already saved them into the files.
	    lang = YamlConfiguration.loadConfiguration(lfile);
	    lang2 = YamlConfiguration.loadConfiguration(l2file);
	}
	
	/**
	 * Get config.yml
	 * @return config	Return config.yml
	 */
	public FileConfiguration getConfig() {
		// Returns the plugin's own config until reloadConfig swaps in a separately loaded object.
		return config;
	}
	
	/**
	 * Save config.yml
	 */
	public void saveConfig() {
		  try
		  {
		    // Writes to config.yml in the plugin's data folder, the path that setup built.
		    config.save(cfile);
		  }
		  catch (IOException e)
		  {
		    Bukkit.getServer().getLogger().severe(ChatColor.RED + "No se ha guardado config.yml!");
		  }
	}
	
	/**
	 * Reload config.yml
	 */
	public void reloadConfig() { 	
	    // Reads config.yml into a new object, which getConfig returns from now on. The plugin's
	    // own config object is not reloaded by this call.
	    config = YamlConfiguration.loadConfiguration(cfile);
	}
	
	/**
	 * Return the description of the plugin.
	 * 
	 * @return getDescription	The description of our plugin
	 */
	public PluginDescriptionFile getDesc() {
		// Needs setup to have run, since p is only assigned there.
		return p.getDescription();
	}

}

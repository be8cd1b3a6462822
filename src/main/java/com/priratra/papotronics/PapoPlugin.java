/*
 * Starts the plug-in and holds the state its other classes share. onEnable has Configs prepare the
 * files, copies settings into the static flags and idioma, binds ten commands and two listeners,
 * and schedules LagMeterPoller; it then adds the crafts when Server.Recipes is on and runs the
 * update check last. The poller writes the measured TPS into the tps field through setTps, and
 * getTpsColor renders it. getFrase picks a language file from idioma, and recipes() reads it for
 * the bow's texts, so idioma must be set before the crafts are added.
 */
package com.priratra.papotronics;

import com.priratra.papotronics.commands.Clear;
import com.priratra.papotronics.commands.Colors;
import com.priratra.papotronics.commands.Lag2;
import com.priratra.papotronics.commands.Lag3;
import com.priratra.papotronics.commands.Mantenimiento;
import com.priratra.papotronics.commands.Mute;
import com.priratra.papotronics.commands.Papo;
import com.priratra.papotronics.commands.Ping;
import com.priratra.papotronics.commands.Reload;
import com.priratra.papotronics.commands.Say;
import com.priratra.papotronics.events.LagMeterPoller;
import com.priratra.papotronics.events.Messages;
import com.priratra.papotronics.events.Recipes;
import com.priratra.papotronics.extras.Configs;
import com.priratra.papotronics.extras.LiteDater;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class. The commands and listeners read the static flags below, set from config.yml on
 * enable and again by /paporeload.
 */
public class PapoPlugin extends JavaPlugin {

	/**
	 * Switches driven by config; essentials is the exception, true when a plug-in named Essentials
	 * is loaded at enable time rather than read from a key.
	 */
	public static boolean debug, mantenimiento, essentials, motd, motdp, ess, mss, icon;
	// True while the global chat is open; /muteall turns it off.
	public static boolean chat = true;
	// "ES" or "EN"; chooses the language file that getFrase returns.
	public static String idioma = "EN";

	/**
	 * Assigned at the start of onEnable; logInfo and logWarn dereference it, so they only work
	 * once enable has begun.
	 */
	private static PapoPlugin plugin;
	/**
	 * Starts at 20, so getTpsColor reports a green 20.0 until the poller's first setTps.
	 */
	private double tps = 20D;

	@Override
	public void onEnable() {
		plugin = this;
		// Comes before the reads below; after enable, the plug-in folder holds config.yml,
		// data.yml and both language files.
		Configs.getInstance().setup(this);
		// The literal is the receiver, so a missing key (null) falls to EN; "es" gives ES and "FR"
		// gives EN.
		idioma = "ES".equalsIgnoreCase(getConfig().getString("Server.Language")) ? "ES" : "EN";
		debug = getConfig().getBoolean("Server.Debug");
		mantenimiento = getConfig().getBoolean("Maintenance.Enable");
		motd = getConfig().getBoolean("Ping.MotdEnable");
		motdp = getConfig().getBoolean("Ping.MotdPlayerEnable");
		ess = getConfig().getBoolean("Chat.EssentialsMessages");
		mss = getConfig().getBoolean("Server.Messages");
		icon = getConfig().getBoolean("Ping.IconEnable");
		// Checked once here, against whatever is loaded at this moment.
		essentials = getServer().getPluginManager().getPlugin("Essentials") != null;

		// Each name must be declared in plugin.yml; getCommand returns null otherwise and the
		// chained setExecutor throws.
		getCommand("papo").setExecutor(new Papo(this));
		getCommand("say").setExecutor(new Say(this));
		getCommand("maintenance").setExecutor(new Mantenimiento(this));
		getCommand("paporeload").setExecutor(new Reload(this));
		getCommand("colors").setExecutor(new Colors());
		getCommand("clearchat").setExecutor(new Clear());
		getCommand("muteall").setExecutor(new Mute(this));
		getCommand("ping").setExecutor(new Ping(this));
		getCommand("lag2").setExecutor(new Lag2(this));
		getCommand("lag3").setExecutor(new Lag3(this));

		getServer().getPluginManager().registerEvents(new Messages(this), this);
		getServer().getPluginManager().registerEvents(new Recipes(this), this);
		// First run at once, then every 40 ticks, two seconds at the full 20 TPS.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new LagMeterPoller(this), 0L, 40L);
		// Read directly rather than kept in a flag; when off, no crafts are added at enable.
		if (getConfig().getBoolean("Server.Recipes")) {
			recipes();
		}
		new LiteDater(this, true).performUpdateCheck();
	}

	/**
	 * The texts of the language in use.
	 * @return lang_es.yml when idioma is "ES", else lang_en.yml
	 */
	public static FileConfiguration getFrase() {
		// Any idioma other than exactly "ES" gives the English file.
		return "ES".equals(idioma) ? Configs.getInstance().getLang2() : Configs.getInstance().getLang();
	}

	/**
	 * Goes through the plug-in's own logger, so lines carry its name as prefix.
	 */
	public static void logInfo(String msg) {
		plugin.getLogger().info(msg);
	}

	public static void logWarn(String msg) {
		plugin.getLogger().warning(msg);
	}

	/**
	 * Adds the crafts that Recipes guards: the PapoItems (papo.recipes), the saddle and horse
	 * armour (papo.armor), the music discs (papo.discs) and the Wither Bow (papo.bowcraft).
	 */
	public static void recipes() {
		// Single-letter keys map to ingredients, and a space in a shape row is an empty slot;
		// grass here is seeds above dirt in a one-column shape.
		Bukkit.addRecipe(new ShapedRecipe(new ItemStack(Material.GRASS)).shape("S", "D").setIngredient('S', Material.SEEDS).setIngredient('D', Material.DIRT));
		Bukkit.addRecipe(new ShapedRecipe(new ItemStack(Material.WEB)).shape("S S", " S ", "S S").setIngredient('S', Material.STRING));
		Bukkit.addRecipe(new ShapedRecipe(new ItemStack(Material.MOSSY_COBBLESTONE)).shape("V", "C").setIngredient('V', Material.VINE).setIngredient('C', Material.COBBLESTONE));
		Bukkit.addRecipe(new ShapedRecipe(new ItemStack(Material.PACKED_ICE)).shape("II", "II").setIngredient('I', Material.ICE));
		Bukkit.addRecipe(new ShapedRecipe(new ItemStack(Material.SADDLE)).shape("LLL", "LIL", "I I").setIngredient('L', Material.LEATHER).setIngredient('I', Material.IRON_INGOT));
		// Paired by index with metales, so both must keep the same length: index 0 makes iron
		// barding from iron ingots, index 2 diamond barding from diamonds.
		Material[] armaduras = {Material.IRON_BARDING, Material.GOLD_BARDING, Material.DIAMOND_BARDING};
		Material[] metales = {Material.IRON_INGOT, Material.GOLD_INGOT, Material.DIAMOND};
		for (int i = 0; i < armaduras.length; i++) {
			// Six metal slots, wool in the centre and the two top-left slots empty.
			Bukkit.addRecipe(new ShapedRecipe(new ItemStack(armaduras[i])).shape("  M", "MWM", "MMM").setIngredient('M', metales[i]).setIngredient('W', Material.WOOL));
		}
		// Eight coal around a different centre for each disc.
		Material[] discos = {Material.GOLD_RECORD, Material.GREEN_RECORD, Material.RECORD_3, Material.RECORD_4, Material.RECORD_5, Material.RECORD_6,
				Material.RECORD_7, Material.RECORD_8, Material.RECORD_9, Material.RECORD_10, Material.RECORD_11, Material.RECORD_12};
		// Paired by index with discos, twelve each; index 1 gives the green record from an emerald
		// centre.
		Material[] centros = {Material.GOLD_INGOT, Material.EMERALD, Material.REDSTONE, Material.APPLE, Material.SLIME_BALL, Material.BONE,
				Material.SUGAR, Material.GLOWSTONE_DUST, Material.FEATHER, Material.FLINT, Material.CLAY_BALL, Material.STRING};
		for (int i = 0; i < discos.length; i++) {
			Bukkit.addRecipe(new ShapedRecipe(new ItemStack(discos[i])).shape("CCC", "CXC", "CCC").setIngredient('C', Material.COAL).setIngredient('X', centros[i]));
		}
		ItemStack arco = new ItemStack(Material.BOW);
		ItemMeta meta = arco.getItemMeta();
		// Name and lore come from the language file when recipes() runs, with & codes turned into
		// colour codes, so the bow carries whichever language was active then.
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getFrase().getString("Crafts.WitherBowName")));
		meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', getFrase().getString("Crafts.WitherBowDescription"))));
		arco.setItemMeta(meta);
		// Eight soul sand around any bow.
		Bukkit.addRecipe(new ShapedRecipe(arco).shape("SSS", "SBS", "SSS").setIngredient('S', Material.SOUL_SAND).setIngredient('B', Material.BOW));
	}

	/**
	 * Set by LagMeterPoller.
	 */
	public void setTps(double tps) {
		this.tps = tps;
	}

	/**
	 * @return the last TPS behind its colour: green at 18 and over, yellow at 15 and over, red below
	 */
	public String getTpsColor() {
		// Bands by example: 19.5 gives "§a19.5", 16.0 gives "§e16.0", 14.9 gives "§c14.9"; the
		// number is the double's plain toString.
		ChatColor color = tps >= 18D ? ChatColor.GREEN : tps >= 15D ? ChatColor.YELLOW : ChatColor.RED;
		return color.toString() + tps;
	}

	/**
	 * @return the server's CraftBukkit version, the last part of its class's package, e.g. "v1_7_R4"
	 */
	public String getBukkitVersion() {
		// A package name without a dot comes back whole, since lastIndexOf returns -1 and the
		// substring starts at 0.
		String paquete = getServer().getClass().getPackage().getName();
		return paquete.substring(paquete.lastIndexOf('.') + 1);
	}
}

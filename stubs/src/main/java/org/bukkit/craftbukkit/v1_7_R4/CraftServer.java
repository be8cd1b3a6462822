/* Stand-in for the CraftBukkit 1.7 server, which no reachable registry serves: it loads the plug-in jars of plugins/,
 * always loads the Essentials stand-in, and reads the console verbs of the README from standard input. It is not a
 * Minecraft server: no world, no network, no game rules. */
package org.bukkit.craftbukkit.v1_7_R4;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.CachedServerIcon;
import org.bukkit.util.Vector;

public class CraftServer implements Server {
	private static final List<String> PLAYER_VERBS = Arrays.asList("quit", "chat", "craft", "shoot", "hit", "vanish");

	private final Logger logger = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final World world = new World();
	private final File pluginsFolder = new File("plugins");
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final Set<String> joinedBefore = new HashSet<>();
	private final Set<String> banned = new HashSet<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final Essentials essentials = new Essentials();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		CraftServer server = new CraftServer();
		Bukkit.setServer(server);
		server.start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			String line = lines.poll(server.scheduler.runDue(), TimeUnit.MILLISECONDS);
			try {
				if (line != null && !server.console(line.trim())) break;
			} catch (RuntimeException | IOException e) {
				e.printStackTrace(System.out);
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			server.logger.info("Disabling " + plugin.getDescription().getName());
			plugin.onDisable();
		}
		System.exit(0);
	}

	private CraftServer() {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
			}

			@Override
			public void flush() { }

			@Override
			public void close() { }
		});
	}

	/** Loads Essentials and every jar of plugins/ (its plugin.yml, main class and commands), then enables them. */
	private void start() throws Exception {
		String essentialsYml = "name: Essentials\nversion: stand-in\nmain: " + Essentials.class.getName();
		essentials.init(this, new PluginDescriptionFile(new ByteArrayInputStream(essentialsYml.getBytes(StandardCharsets.UTF_8))), new File(pluginsFolder, "Essentials"));
		plugins.add(essentials);
		File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
			PluginDescriptionFile description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, new File(pluginsFolder, description.getName()));
			for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
				Command command = new Command(entry.getKey(), (String) entry.getValue().get("usage"));
				commands.put(entry.getKey().toLowerCase(), command);
				Object aliases = entry.getValue().get("aliases");
				if (aliases instanceof List) for (Object alias : (List<?>) aliases) commands.put(alias.toString().toLowerCase(), command);
			}
			plugins.add(plugin);
		}
		// Plugins are enabled in load order, Essentials first, with no onLoad call, no sorting by
		// depend entries and no catch, so an exception from onEnable ends start; Bukkit calls
		// onLoad, sorts by dependencies and disables a plugin that fails to enable.
		for (JavaPlugin plugin : plugins) {
			pluginManager.addPlugin(plugin);
			logger.info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
			plugin.onEnable();
		}
	}

	/** Runs one console line; false on stop. */
	private boolean console(String line) throws IOException {
		String[] words = line.split(" ");
		String verb = words[0];
		if (verb.equals("stop")) return false;
		if (verb.isEmpty()) return true;
		if (verb.equals("join")) {
			join(words);
		} else if (verb.equals("list")) {
			ServerListPingEvent ping = new ServerListPingEvent(InetAddress.getByName(words[1]), "A Minecraft Server");
			pluginManager.callEvent(ping);
			System.out.println("motd: " + ping.getMotd());
			if (ping.getServerIcon() != null) System.out.println("icon: " + ping.getServerIcon());
		} else if (verb.equals("ban")) {
			banned.add(words[1].toLowerCase());
			System.out.println(words[1] + " is banned");
		} else if (PLAYER_VERBS.contains(verb)) {
			Player player = getPlayer(words[1]);
			if (player == null) System.out.println("No player named " + words[1] + " is online");
			else if (verb.equals("quit")) quit(player);
			else if (verb.equals("chat")) chat(player, line.substring(line.indexOf(' ', 5) + 1));
			else if (verb.equals("craft")) craft(player, Material.valueOf(words[2]));
			else if (verb.equals("shoot")) shoot(player);
			else if (verb.equals("hit")) {
				pluginManager.callEvent(new EntityDamageByEntityEvent(new WitherSkull(), player));
				System.out.println(player.getName() + " has effects: " + player.getActivePotionEffects());
			} else System.out.println(player.getName() + (essentials.toggleVanish(player) ? " is vanished" : " is visible"));
		} else {
			dispatch(console, line);
		}
		return true;
	}

	/** join <name> <ip> <ping> [permission ...] */
	private void join(String[] words) throws IOException {
		String name = words[1];
		Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(4, words.length));
		CraftPlayer player = new CraftPlayer(this, name, new InetSocketAddress(InetAddress.getByName(words[2]), 25565), Integer.parseInt(words[3]), permissions, joinedBefore.contains(name.toLowerCase()));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		// The ban set and the 20-player limit are never consulted, so every login reaches plugins
		// as ALLOWED; CraftBukkit sets KICK_BANNED or KICK_FULL before calling the event.
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(name + " may not log in: " + login.getKickMessage());
			return;
		}
		joinedBefore.add(name.toLowerCase());
		players.add(player);
		PlayerJoinEvent join = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game.");
		pluginManager.callEvent(join);
		announce(join.getJoinMessage());
	}

	private void quit(Player player) {
		PlayerQuitEvent quit = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game.");
		pluginManager.callEvent(quit);
		players.remove(player);
		announce(quit.getQuitMessage());
	}

	/** Called by CraftPlayer.kickPlayer. */
	public void kick(Player player, String reason) {
		PlayerKickEvent kick = new PlayerKickEvent(player, reason, "\u00a7e" + player.getName() + " left the game.");
		pluginManager.callEvent(kick);
		if (kick.isCancelled()) return;
		System.out.println("[" + player.getName() + "] kicked: " + kick.getReason());
		players.remove(player);
		announce(kick.getLeaveMessage());
	}

	private void announce(String message) {
		if (message != null && !message.isEmpty()) broadcastMessage(message);
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(command);
			// The original text is run, so a message changed by a listener is ignored; CraftBukkit
			// dispatches the event's message.
			if (!command.isCancelled()) dispatch(player, text.substring(1));
		} else {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(chat);
			// The fixed layout ignores the event's format and recipients; Bukkit formats with
			// getFormat and sends only to getRecipients.
			if (!chat.isCancelled()) broadcastMessage("<" + player.getDisplayName() + "> " + chat.getMessage());
		}
	}

	/** Crafts the registered recipe whose result is that material; the result goes to the player's hand. */
	private void craft(Player player, Material type) {
		for (Recipe recipe : recipes) {
			if (recipe.getResult().getType() != type) continue;
			CraftingInventory inventory = new CraftingInventory(recipe.getResult());
			CraftItemEvent craft = new CraftItemEvent(recipe, new InventoryView(player), inventory);
			pluginManager.callEvent(craft);
			if (craft.isCancelled() || inventory.getResult() == null) {
				System.out.println(player.getName() + " could not craft " + type);
				return;
			}
			ItemStack item = inventory.getResult();
			player.setItemInHand(item);
			System.out.println(player.getName() + " crafted " + type + (item.hasItemMeta() ? " named " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore() : ""));
			return;
		}
		System.out.println("No recipe gives " + type);
	}

	/** The player draws the bow in hand: the arrow is launched unless the event is cancelled. */
	private void shoot(Player player) {
		ItemStack bow = player.getItemInHand();
		if (bow == null || bow.getType() != Material.BOW) {
			System.out.println(player.getName() + " has no bow in hand");
			return;
		}
		int before = world.getEntities().size();
		Arrow arrow = new Arrow();
		arrow.setVelocity(new Vector(0, 0, 3));
		EntityShootBowEvent shot = new EntityShootBowEvent(player, bow, arrow);
		pluginManager.callEvent(shot);
		if (!shot.isCancelled()) world.addEntity(arrow);
		List<String> launched = new ArrayList<>();
		List<Entity> entities = world.getEntities();
		for (Entity entity : entities.subList(before, entities.size())) launched.add(entity.getClass().getSimpleName());
		System.out.println(player.getName() + " launched: " + (launched.isEmpty() ? "nothing" : String.join(", ", launched)));
	}

	/** Runs a command line for the sender; when the executor returns false, the sender also gets the usage. */
	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return;
		}
		try {
			// No permission from plugin.yml is tested first, and an unset executor throws here and
			// ends in the catch below; Bukkit checks the declared permission and falls back to the
			// owning plugin's onCommand.
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
				for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) sender.sendMessage(usage);
			}
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
			sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
		}
	}

	public Essentials getEssentials() { return essentials; }

	public Logger getLogger() { return logger; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public Player[] getOnlinePlayers() { return players.toArray(new Player[0]); }
	public List<World> getWorlds() { return Collections.singletonList(world); }
	public String getBukkitVersion() { return "1.7.10-R0.1-SNAPSHOT"; }
	public String getIp() { return ""; }
	/**
	 * Port and player limit are fixed values here; CraftBukkit reads them from server.properties.
	 */
	public int getPort() { return 25565; }
	public int getMaxPlayers() { return 20; }
	public File getUpdateFolderFile() { return new File(pluginsFolder, "update"); }
	public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }
	/**
	 * This empties the list; Bukkit restores the vanilla recipes.
	 */
	public void resetRecipes() { recipes.clear(); }
	public Command getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

	public Player getPlayer(String name) {
		// Only a whole name matches; Bukkit's getPlayer also accepts a name prefix and picks the
		// closest online name.
		for (Player player : players) if (player.getName().equalsIgnoreCase(name)) return player;
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) { return new OfflinePlayer(name, banned.contains(name.toLowerCase())); }

	public void broadcastMessage(String message) {
		// Each player gets it regardless of permissions; Bukkit sends only to holders of
		// bukkit.broadcast.user.
		for (Player player : players) player.sendMessage(message);
		console.sendMessage(message);
	}

	public CachedServerIcon loadServerIcon(File file) {
		BufferedImage image;
		try {
			image = ImageIO.read(file);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read " + file, e);
		}
		if (image == null || image.getWidth() != 64 || image.getHeight() != 64) throw new IllegalArgumentException("Must be a 64x64 image: " + file);
		return new CachedServerIcon(file);
	}
}

/*
 * Listens to Bukkit login, join, quit, kick, server-list ping, chat and command events and shapes
 * what players and the server list see. It reads static switches on PapoPlugin (mantenimiento,
 * motdp, mss, ess, motd, icon, chat, debug) at event time, settings through Configs.getInstance(),
 * and message templates through PapoPlugin.getFrase(). The join handler records the joining
 * player's name under their dashed IP in the data file, and the ping handler reads that entry back
 * to build a personalized MOTD. Join, quit and kick handlers replace the vanilla messages with
 * templated ones, limit staff arrivals and departures to staff eyes, and play configured sounds.
 * The chat and command handlers enforce the global mute switch and the word replacer.
 */
package com.priratra.papotronics.events;

import com.priratra.papotronics.PapoPlugin;
import com.priratra.papotronics.extras.Configs;
import com.priratra.papotronics.extras.Permissions;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;

/**
 * Holds only the plugin reference, used for getTpsColor in MOTDs; every toggle is a PapoPlugin
 * static read on each event, so changing one takes effect on the next event without registering
 * this listener again.
 */
public class Messages implements Listener {

    private PapoPlugin plugin;
    /**
     * Shared generator that picks one entry from Ping.Icons on each ping while maintenance is off.
     */
    public static Random random = new Random();

    public Messages(final PapoPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Handles maintenance mode with a priority of LOWEST.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerLogin(PlayerLoginEvent e) {

        if (e.getPlayer() == null) {
            return;
        }

        Player p = e.getPlayer();

        // During maintenance, a player holding neither papo.maintenance.bypass nor papo.staff is
        // refused. LOWEST priority runs this before other listeners, which can still change the
        // result afterwards.
        if (PapoPlugin.mantenimiento) {

            if (!Permissions.has(p, "papo.maintenance.bypass") && !Permissions.has(p, "papo.staff")) {

                // In the reason text each "&" becomes the "§" color prefix and "%n%" becomes a
                // line break, so "&cClosed%n%Back soon" shows as a red two-line kick screen.
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, PapoPlugin.getFrase().getString("Maintenance.Reason").replaceAll("&", "§").replaceAll("%n%", "\n"));
                return;
            }
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerJoin(PlayerJoinEvent e) {

        if (e.getPlayer() == null) {
            return;
        }

        Player p = e.getPlayer();

        if (PapoPlugin.motdp) {

            String ip = e.getPlayer().getAddress().getAddress().getHostAddress().replace(".", "-");
            String name = e.getPlayer().getName();
            String user = Configs.getInstance().getData().getString("Players." + ip);

            // For an address not seen before, the name is written, saved to disk and reloaded so
            // the ping handler can read it on the next list refresh.
            if (user == null) {

                Configs.getInstance().getData().set("Players." + ip, name);
                Configs.getInstance().saveData();
                Configs.getInstance().reloadData();
            }

            if (name == user) {
                return;
            }

            // Stores the current name for this address and persists it, so the ping MOTD greets
            // the latest name seen from that address.
            Configs.getInstance().getData().set("Players." + ip, name);
            Configs.getInstance().saveData();
            Configs.getInstance().reloadData();
        }

        // With mss off, the rest of the handler is skipped and the vanilla join message is left as
        // the server produced it.
        if (!PapoPlugin.mss) {
            return;
        }

        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        String join = PapoPlugin.getFrase().getString("Chat.JoinMessage");
        String newbie = PapoPlugin.getFrase().getString("Chat.NewbieMessage");

        // Staff vanish: the public join line is removed and only online staff get the template,
        // each with the join sound at volume 1 and pitch 0. A JoinSound value that is not a Sound
        // constant name makes Sound.valueOf throw IllegalArgumentException.
        if (Configs.getInstance().getConfig().getBoolean("Chat.MessageStaffVanish", true)) {

            if (Permissions.has(p, "papo.staff")) {

                e.setJoinMessage(null);

                for (Player pp : Bukkit.getOnlinePlayers()) {

                    if (Permissions.has(pp, "papo.staff")) {

                        pp.sendMessage(join.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));

                        if (Configs.getInstance().getConfig().getBoolean("Chat.JoinSoundEnable", true)) {

                            String sonido = Configs.getInstance().getConfig().getString("Chat.JoinSound");
                            pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                        }
                    }
                }

                // In debug mode the same rendered line is echoed to the console so hidden staff
                // joins still leave a trace.
                if (PapoPlugin.debug) {
                    console.sendMessage(join.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                // Returning here keeps a staff join out of the newbie and normal branches below,
                // so no public broadcast follows.
                return;
            }
        }

        // Crowd limit: with Chat.MessageLimit 40 and 40 or more players online, the join line is
        // dropped silently with no sound. A missing key reads as 0, so every join would be hidden.
        if (Bukkit.getOnlinePlayers().length >= Configs.getInstance().getConfig().getInt("Chat.MessageLimit")) {
            e.setJoinMessage(null);
            return;
        }

        // Newbie branch: runs only for a player whose hasPlayedBefore is false and only when
        // Chat.NewbieMessageEnable is on.
        if (Configs.getInstance().getConfig().getBoolean("Chat.NewbieMessageEnable", true) && !p.hasPlayedBefore()) {

            // With ess set, no text is broadcast from here; only the newbie sound plays and the
            // join message is set to an empty string.
            if (PapoPlugin.ess) {

                if (Configs.getInstance().getConfig().getBoolean("Chat.NewbieSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {
                        String sonido = Configs.getInstance().getConfig().getString("Chat.NewbieSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                e.setJoinMessage("");
                return;

            } else {

                // Without ess, the vanilla line is cleared and the newbie template goes to each
                // online player: %username% is the display name and %name% the account name, so
                // "&aWelcome %name%" for Steve becomes "§aWelcome Steve".
                e.setJoinMessage(null);

                for (Player pp : Bukkit.getOnlinePlayers()) {
                    pp.sendMessage(newbie.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                if (Configs.getInstance().getConfig().getBoolean("Chat.NewbieSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {
                        String sonido = Configs.getInstance().getConfig().getString("Chat.NewbieSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                if (PapoPlugin.debug) {
                    console.sendMessage(newbie.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                return;
            }
        }

        // Returning-player branch, gated by Chat.JoinMessageEnable; a newbie whose message is
        // disabled falls through to the final line instead.
        if (Configs.getInstance().getConfig().getBoolean("Chat.JoinMessageEnable", true) && p.hasPlayedBefore()) {

            if (PapoPlugin.ess) {

                if (Configs.getInstance().getConfig().getBoolean("Chat.JoinSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {
                        String sonido = Configs.getInstance().getConfig().getString("Chat.JoinSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                // With ess set, only the sound plays and setJoinMessage is never called, so the
                // vanilla join message stays.
                return;

            } else {

                e.setJoinMessage(null);

                for (Player pp : Bukkit.getOnlinePlayers()) {
                    // translateAlternateColorCodes converts "&" only when a valid color or format
                    // code follows, so a literal "R&D" in a name survives, unlike the blanket "&"
                    // to "§" replacement used elsewhere.
                    pp.sendMessage(ChatColor.translateAlternateColorCodes('&', join.replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName())));
                }

                if (Configs.getInstance().getConfig().getBoolean("Chat.JoinSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {

                        String sonido = Configs.getInstance().getConfig().getString("Chat.JoinSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                if (PapoPlugin.debug) {
                    console.sendMessage(ChatColor.translateAlternateColorCodes('&', join.replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName())));
                }

                return;
            }
        }

        // Reached when the matching message kind is disabled, so the vanilla line is suppressed
        // rather than shown.
        e.setJoinMessage(null);
    }

    /**
     * Quit follows the same decision order as join (staff vanish, crowd limit, enabled check, ess
     * split) with a single QuitMessage template. It is also gated by Server.Messages, which reads
     * as false when the key is missing.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {

        if (e.getPlayer() == null) {
            return;
        }

        if (!PapoPlugin.mss) {
            return;
        }

        if (!Configs.getInstance().getConfig().getBoolean("Server.Messages")) {
            return;
        }

        Player p = e.getPlayer();
        String quit = PapoPlugin.getFrase().getString("Chat.QuitMessage");
        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();

        if (Configs.getInstance().getConfig().getBoolean("Chat.MessageStaffVanish", true)) {

            if (Permissions.has(p, "papo.staff")) {

                e.setQuitMessage(null);

                for (Player pp : Bukkit.getOnlinePlayers()) {

                    if (Permissions.has(pp, "papo.staff")) {

                        pp.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));

                        if (Configs.getInstance().getConfig().getBoolean("Chat.QuitSoundEnable", true)) {

                            String sonido = Configs.getInstance().getConfig().getString("Chat.QuitSound");
                            pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                        }
                    }
                }

                if (PapoPlugin.debug) {
                    console.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                return;
            }
        }

        // Same crowd limit as on join; with Chat.MessageLimit 40 and 40 players returned by
        // getOnlinePlayers, the quit line is dropped.
        if (Bukkit.getOnlinePlayers().length >= Configs.getInstance().getConfig().getInt("Chat.MessageLimit")) {
            e.setQuitMessage(null);
            return;
        }

        if (Configs.getInstance().getConfig().getBoolean("Chat.QuitMessageEnable", true)) {

            // With ess set, only the quit sound plays and the vanilla quit message is left
            // untouched.
            if (PapoPlugin.ess) {

                if (Configs.getInstance().getConfig().getBoolean("Chat.QuitSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {
                        String sonido = Configs.getInstance().getConfig().getString("Chat.QuitSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                return;

            } else {

                e.setQuitMessage(null);

                for (Player pp : Bukkit.getOnlinePlayers()) {
                    pp.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                if (Configs.getInstance().getConfig().getBoolean("Chat.QuitSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {
                        String sonido = Configs.getInstance().getConfig().getString("Chat.QuitSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                if (PapoPlugin.debug) {
                    console.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                return;
            }
        }

        // Chat.QuitMessageEnable is off, so the vanilla quit line is suppressed.
        e.setQuitMessage(null);
    }

    /**
     * Kicks go through the quit logic step for step, reuse the Chat.QuitMessage template and quit
     * sound, and suppress output through setLeaveMessage instead of setQuitMessage.
     */
    @EventHandler
    public void onPlayerKick(PlayerKickEvent e) {

        if (e.getPlayer() == null) {
            return;
        }

        if (!PapoPlugin.mss) {
            return;
        }

        if (!Configs.getInstance().getConfig().getBoolean("Server.Messages")) {
            return;
        }

        Player p = e.getPlayer();
        String quit = PapoPlugin.getFrase().getString("Chat.QuitMessage");
        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();

        if (Configs.getInstance().getConfig().getBoolean("Chat.MessageStaffVanish", true)) {

            if (Permissions.has(p, "papo.staff")) {

                e.setLeaveMessage(null);

                for (Player pp : Bukkit.getOnlinePlayers()) {

                    if (Permissions.has(pp, "papo.staff")) {

                        pp.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));

                        if (Configs.getInstance().getConfig().getBoolean("Chat.QuitSoundEnable", true)) {

                            String sonido = Configs.getInstance().getConfig().getString("Chat.QuitSound");
                            pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                        }
                    }
                }

                if (PapoPlugin.debug) {
                    console.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                return;
            }
        }

        // Crowd limit again; setting the leave message to null hides the kick from the public
        // chat.
        if (Bukkit.getOnlinePlayers().length >= Configs.getInstance().getConfig().getInt("Chat.MessageLimit")) {
            e.setLeaveMessage(null);
            return;
        }

        if (Configs.getInstance().getConfig().getBoolean("Chat.QuitMessageEnable", true)) {

            if (PapoPlugin.ess) {

                if (Configs.getInstance().getConfig().getBoolean("Chat.QuitSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {
                        String sonido = Configs.getInstance().getConfig().getString("Chat.QuitSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                return;

            } else {

                e.setLeaveMessage(null);

                for (Player pp : Bukkit.getOnlinePlayers()) {
                    pp.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                if (Configs.getInstance().getConfig().getBoolean("Chat.QuitSoundEnable", true)) {

                    for (Player pp : Bukkit.getOnlinePlayers()) {
                        String sonido = Configs.getInstance().getConfig().getString("Chat.QuitSound");
                        pp.playSound(pp.getLocation(), Sound.valueOf(sonido), 1F, 0F);
                    }
                }

                if (PapoPlugin.debug) {
                    console.sendMessage(quit.replaceAll("&", "§").replaceAll("%username%", p.getDisplayName()).replaceAll("%name%", p.getName()));
                }

                return;
            }
        }

        e.setLeaveMessage(null);
    }

    /**
     * Chooses the MOTD in a fixed order: the maintenance text if maintenance and
     * Ping.MotdMaintenanceEnable are on, then the personalized text for a known address, and
     * otherwise the default Ping.Motd.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onServerListPing(ServerListPingEvent e) {

        if (!PapoPlugin.motd) {
            return;
        }

        String motdM, motdA, motdP, motdPB;
        if (PapoPlugin.mantenimiento && Configs.getInstance().getConfig().getBoolean("Ping.MotdMaintenanceEnable", true)) {

            motdM = PapoPlugin.getFrase().getString("Ping.MotdMaintenance");
            // Shared placeholders: %server% from Server.Name, %date% from Date.toString at ping
            // time, %tps% from plugin.getTpsColor, and %n% as a line break for the second MOTD
            // line.
            e.setMotd(motdM.replaceAll("&", "§").replaceAll("%server%", Configs.getInstance().getConfig().getString("Server.Name")).replaceAll("%date%", new Date().toString()).replaceAll("%tps%", plugin.getTpsColor()).replaceAll("%n%", "\n"));
            return;
        }

        if (PapoPlugin.motdp) {

            motdP = PapoPlugin.getFrase().getString("Ping.MotdPlayer");
            motdPB = PapoPlugin.getFrase().getString("Ping.MotdPlayerBanned");

            String ip = e.getAddress().getHostAddress().replace(".", "-");

            if (Configs.getInstance().getData().getString("Players." + ip) == null) {
                // unknown address: fall through to the default motd
            } else {

                String username = Configs.getInstance().getData().getString("Players." + ip);
                // The stored name is resolved through getOfflinePlayer so the ban state can be
                // checked even when that player is not online.
                OfflinePlayer player = Bukkit.getOfflinePlayer(username);

                if (player.isBanned()) {

                    e.setMotd(motdPB.replaceAll("&", "§").replaceAll("%server%", Configs.getInstance().getConfig().getString("Server.Name")).replaceAll("%username%", player.getName()).replaceAll("%name%", player.getName()).replaceAll("%ip%", ip).replaceAll("%date%", new Date().toString()).replaceAll("%tps%", plugin.getTpsColor()).replaceAll("%n%", "\n"));

                } else {

                    e.setMotd(motdP.replaceAll("&", "§").replaceAll("%server%", Configs.getInstance().getConfig().getString("Server.Name")).replaceAll("%username%", player.getName()).replaceAll("%name%", player.getName()).replaceAll("%ip%", ip).replaceAll("%date%", new Date().toString()).replaceAll("%tps%", plugin.getTpsColor()).replaceAll("%n%", "\n"));
                }

                return;
            }
        }

        // Default MOTD, used when motdp is off or the address has no stored name.
        motdA = PapoPlugin.getFrase().getString("Ping.Motd");
        e.setMotd(motdA.replaceAll("&", "§").replaceAll("%server%", Configs.getInstance().getConfig().getString("Server.Name")).replaceAll("%date%", new Date().toString()).replaceAll("%tps%", plugin.getTpsColor()).replaceAll("%n%", "\n"));
    }

    /**
     * A second handler for the same ping event at default priority, so it runs after the
     * LOW-priority MOTD handler and sets only the icon.
     */
    @EventHandler
    public void onServerListIcon(ServerListPingEvent e) {
        if (!PapoPlugin.icon) {
            return;
        }

        // During maintenance, only Ping.IconMaintenance is tried, and the return skips the random
        // icons even if loading fails. An IllegalArgumentException prints the configured path;
        // other failures print a stack trace and the ping keeps its current icon.
        if (PapoPlugin.mantenimiento) {
            try {
                e.setServerIcon(Bukkit.loadServerIcon(
                        new File(Configs.getInstance().getConfig().getString("Ping.IconMaintenance"))));
            } catch (IllegalArgumentException e2) {
                System.out.println("[P] Pero pon las imágenes en el directorio! - "
                        + Configs.getInstance().getConfig().getString("Ping.IconMaintenance"));
            } catch (UnsupportedOperationException e2) {
                e2.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }
        if (Configs.getInstance().getConfig().getStringList("Ping.Icons") == null) {
            return;
        }

        // The count equals the size of the Ping.Icons list; an empty list ends here, because
        // Random.nextInt(0) would throw.
        int iconCount = 0;
        for (@SuppressWarnings("unused")
        String path : Configs.getInstance().getConfig().getStringList("Ping.Icons")) {
            iconCount++;
        }
        if (iconCount == 0) {
            return;
        }
        // nextInt returns a value from 0 up to one less than the count; with three icons the index
        // is 0, 1 or 2.
        int pickIcon = random.nextInt(iconCount);
        List<String> icons = Configs.getInstance().getConfig().getStringList("Ping.Icons");
        String icon = icons.get(pickIcon);
        try {
            e.setServerIcon(Bukkit.loadServerIcon(new File(icon)));
        } catch (IllegalArgumentException e1) {
            // The icon path is used as given, so a relative entry resolves against the server's
            // working directory.
            System.out.println("[P] Pero pon las imágenes en el directorio! - " + icon);
        } catch (UnsupportedOperationException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Players holding papo.mute or papo.staff bypass both the global mute and the word replacer;
     * everyone else goes through the checks below.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        if (!Permissions.has(p, "papo.mute") && !Permissions.has(p, "papo.staff")) {

            // chat false means global mute: the sender gets the MuteNoBypass text and the reason,
            // and the event is cancelled so no one else sees the message.
            if (!PapoPlugin.chat) {
                p.sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.MuteNoBypass"));
                p.sendMessage(ChatColor.RED + "Reason: " + ChatColor.GOLD + PapoPlugin.getFrase().getString("Chat.MutedReason"));

                if (PapoPlugin.debug) {
                    ConsoleCommandSender c = Bukkit.getServer().getConsoleSender();
                    c.sendMessage(
                            ChatColor.GOLD + "[P] " + ChatColor.AQUA + p.getName() + " try talk: " + ChatColor.RESET + e.getMessage());
                }

                e.setCancelled(true);
                return;
            }

            String message = e.getMessage();
            // Each Chat.WordReplacer entry is "pattern;replacement", and the pattern is used as a
            // case-insensitive regex. Entries apply in list order, so later ones see earlier
            // output; "noob;friend" turns "NOOB here" into "friend here". An entry without ";"
            // makes the [1] index throw.
            for (String currentreplacement : Configs.getInstance().getConfig().getStringList("Chat.WordReplacer")) {
                message = message.replaceAll("(?i)" + currentreplacement.split(";")[0], currentreplacement.split(";")[1]);
            }

            e.setMessage(message);
        }
    }

    /**
     * ignoreCancelled is not set on this handler, so the cancelled check is done by hand. Only
     * papo.mute exempts a player here; papo.staff alone does not.
     */
    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {

        if (e.isCancelled()) return;
        if (e.getPlayer() == null) return;
        if (Permissions.has(e.getPlayer(), "papo.mute")) return;

        List<String> comandos = Configs.getInstance().getConfig().getStringList("Chat.MuteCommands");
        String cmd = "";

        // The command is the text before the first space, slash included, lowercased: "/MSG Bob
        // hi" becomes "/msg". List.contains is an exact match, so MuteCommands entries need the
        // slash and lowercase letters to match.
        if (e.getMessage().contains(" ")) {

            cmd = e.getMessage().substring(0, e.getMessage().indexOf(" "));

        } else {

            cmd = e.getMessage();
        }

        cmd = cmd.toLowerCase();

        // A command is blocked only while chat is muted and the command is listed; with chat on,
        // every command passes.
        if (PapoPlugin.chat || !comandos.contains(cmd)) {
            return;
        }

        e.getPlayer().sendMessage(ChatColor.RED + PapoPlugin.getFrase().getString("Chat.CommandNoBypass"));
        e.getPlayer().sendMessage(ChatColor.RED + "Reason: " + ChatColor.GOLD + PapoPlugin.getFrase().getString("Chat.MutedReason"));
        e.setCancelled(true);

        // The debug line records the blocked player's name on the console but not the command
        // text.
        if (PapoPlugin.debug) {
            ConsoleCommandSender c = Bukkit.getServer().getConsoleSender();
            c.sendMessage(ChatColor.GOLD + "[P] " + ChatColor.AQUA + "Global Chat Muted: " + ChatColor.RED + e.getPlayer().getName() + " tried to use a muted command.");
        }
    }
}

/*
 * End-to-end checks of every command, each test on a fresh StandIn server. Sent lines are console
 * input: join gives a name, an address, a latency in ms and any granted permissions, and chat
 * speaks or runs a command as that player. Other lines are console commands. Results are checked
 * after stop as whole printed lines, each prefixed by its receiver in brackets or by "[console]".
 */
package com.priratra.papotronics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsIT {
	/**
	 * The shared English denial; tests compare it against whole lines, colour code included.
	 */
	static final String NO_PERMISSION = "§cYou don't have permissions for use this command.";

	@Test
	void papoShowsTheLinesOfTheHeldPermissions() throws Exception {
		// The first player holds papo.ping only and the second also papo.ping.others, so /papo
		// shows each of them the /ping line for their level; the /clearchat line appears without
		// any further permission, and the /say line does not.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50 papo.ping", "join bob 10.0.0.2 50 papo.ping papo.ping.others",
				"chat alice /papo", "chat bob /papo").stop();
		server.has("[alice] §6/ping§b - See your ping in ms.", "[alice] §6/clearchat§b - Clear your chat.",
				"[bob] §6/ping [player]§b - See your ping and ping of other players in ms.");
		server.lacks("[alice] §6/ping [player]§b - See your ping and ping of other players in ms.", "[alice] §6/say [message]§b - Broadcast a custom message for all players.");
	}

	@Test
	void paporeloadRereadsTheConfigAndTheLanguage() throws Exception {
		// Waiting for the help's last words means the plug-in has written config.yml, which edit
		// must find before it can rewrite it.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50 papo.bowcraft", "papo").waitFor("[English Mode]");
		server.edit("config.yml", "Language: EN", "Language: ES");
		server.edit("config.yml", "Messages: true", "Messages: false");
		// Changes the replacement in a word-replacer entry, so the later chat line proves the word
		// list was re-read.
		server.edit("config.yml", "shit;popo", "shit;caca");
		// After the reload: help in Spanish, the bow crafted with its Spanish name and a player
		// without permission refused in Spanish. With Messages off, the leave line is the server's
		// default yellow one.
		server.send("paporeload", "papo", "craft alice BOW", "chat alice /paporeload", "chat alice shit", "quit alice").stop();
		// The reload reports Messages off and re-adds the crafts.
		server.has("[console] §6[P] §bMensajes Deshabilitado!", "[console] §6[P] §bCrafteos recargados!", "[console] §6[P] §aConfiguración recargada correctamente!",
				"[console] §6Papotronics v" + StandIn.VERSION + " desarrollado por devteam. [Modo Español]",
				"alice crafted BOW named §5Arco de §opapodev [§3Dispara con la fuerza de un §8Wither§3!]",
				"[alice] §cNo tienes permio para ejecutar este comando.", "[console] <alice> caca", "[console] §ealice left the game.");
	}

	@Test
	void sayBroadcastsWithPrefixColourAndSound() throws Exception {
		// The console's say uses a Server prefix and a bare say prints the usage; a player's say
		// puts that player's name in the prefix, and players hear NOTE_PLING.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "join bob 10.0.0.2 50 papo.say",
				"say hello world", "say", "chat bob /say hi", "chat alice /say hi").stop();
		server.has("[alice] §b[§fServer§b]§r §bhello world §r", "[console] §b[§fServer§b]§r §bhello world §r", "[bob] sound NOTE_PLING",
				"[console] §cUsage: /say [message]", "[alice] §b[§fbob§b]§r §bhi §r", "[alice] " + NO_PERMISSION);
	}

	@Test
	void maintenanceKicksRefusesAndTakesANewReason() throws Exception {
		// The third player tries to join once under maintenance and once after the new reason; the
		// wait makes sure the reason is applied before the files are read.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "join bob 10.0.0.2 50 papo.staff", "maintenance on",
				"join carol 10.0.0.3 50", "maintenance Back at five", "join carol 10.0.0.3 50").waitFor("carol may not log in: Back at five");
		// Both the switch and the reason persist: Enable in config.yml, and the reason in the
		// English file because the language is EN.
		assertTrue(server.file("config.yml").contains("  Enable: true\n"));
		assertTrue(server.file("lang_en.yml").contains("  Reason: Back at five\n"));
		server.send("maintenance off", "join carol 10.0.0.3 50").stop();
		server.has("[alice] kicked: §6Server under maintenance mode", "[bob] §6Maintenance Mode Activated!",
				"carol may not log in: §6Server under maintenance mode", "[console] §6Maintenance Reason changed correctly.",
				"[bob] §aMaintenance Mode Desctivated!", "[carol] §bWelcome carol to this server!");
		// papo.staff exempts a player from the maintenance kick.
		server.lacks("[bob] kicked: §6Server under maintenance mode");
		assertTrue(server.file("config.yml").contains("  Enable: false\n"));
	}

	@Test
	void maintenanceKickFalseKeepsPlayersAndASpanishReasonGoesToTheSpanishFile() throws Exception {
		// config.yml starts with only the language key; "kick false" turns the kick off, so a
		// player already in stays and can still chat.
		StandIn server = StandIn.start("Server:\n  Language: ES\n").send("maintenance kick false", "join alice 10.0.0.1 50", "maintenance on",
				"maintenance Cerrado", "chat alice hola").stop();
		server.has("[alice] §aModo mantenimiento activado", "[console] <alice> hola");
		assertTrue(server.file("config.yml").contains("  Kick: false\n"));
		assertTrue(server.file("lang_es.yml").contains("  Reason: Cerrado\n"));
		// A reason set in Spanish mode goes only to lang_es.yml.
		assertFalse(server.file("lang_en.yml").contains("Cerrado"));
	}

	@Test
	void colorsListsTheCodes() throws Exception {
		// colores reaches the colors command; a bare "/colores" line is expected too.
		StandIn server = StandIn.start(null).send("colores").stop();
		server.has("[console] §6------ [§fPapotronics§6] Colors ------", "[console] §f&a - §aText        §r§f&r - §rText", "[console] /colores");
	}

	@Test
	void clearchatClearsOwnAllOrOnePlayer() throws Exception {
		// Only the second player holds papo.clear. Three clears reach the first player: their own
		// /clearchat, the other's /limpiar aimed at them and the console's clearchat all. That
		// gives three "Chat Cleared!" lines and 60 blank ones in all, while their /clearchat all
		// is refused.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "join bob 10.0.0.2 50 papo.clear",
				"chat alice /clearchat", "chat alice /clearchat all", "chat bob /limpiar alice", "clearchat all", "clearchat ghost").stop();
		server.count(60, "[alice] §r ");
		server.count(3, "[alice] §6Chat Cleared!");
		server.count(1, "[console] §6Chat Cleared!");
		server.has("[alice] " + NO_PERMISSION, "[alice] /clearchat [all|player]", "[bob] §aYou have cleared the chat of alice correctly.",
				"[console] §cThe user dosen't exist.");
	}

	@Test
	void muteallMutesChatAndListedCommandsUntilToggled() throws Exception {
		// muteall toggles: the first call closes chat and the alias mutear opens it again. While
		// chat is closed, a player without papo.mute gets the denial and the reason. A command
		// listed as denied is blocked with the permission text instead of reaching the
		// unknown-command reply.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "join bob 10.0.0.2 50 papo.mute", "muteall",
				"chat alice hi", "chat alice /commanddenied1 x", "chat bob still here", "mutear", "chat alice back").stop();
		server.has("[alice] §cChat Desactivated!", "[alice] sound NOTE_PLING", "[console] /muteall [reason]",
				"[alice] §cYou don't have permissions for talk.", "[alice] §cReason: §6&6Global Chat Muted for Spam!", "[alice] " + NO_PERMISSION,
				"[alice] <bob> still here", "[alice] §aChat Activated!", "[bob] <alice> back");
		// A muted line never reaches the other players.
		server.lacks("[bob] <alice> hi", "[alice] Unknown command. Type \"help\" for help.");
	}

	@Test
	void muteallReasonGoesToBothLanguages() throws Exception {
		// A reason given to muteall is stored as MutedReason in both language files and shown to
		// muted players.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "muteall Too much spam", "chat alice hi").stop();
		server.has("[console] §6Reason changed correctly.", "[alice] §cChat Desactivated!", "[alice] §cReason: §6Too much spam");
		assertTrue(server.file("lang_en.yml").contains("  MutedReason: Too much spam\n"));
		assertTrue(server.file("lang_es.yml").contains("  MutedReason: Too much spam\n"));
	}

	@Test
	void pingShowsLatenciesInTheirBands() throws Exception {
		// Latencies are 0, 700, 1300, 400 and 120 ms; the expected colours are §b with
		// strikethrough for 0, §4 for 1300, §e for 400 and §a for 120. Only the second player
		// holds papo.ping.others. The third holds no ping permission and, once vanished, is
		// reported as missing.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 0 papo.ping", "join bob 10.0.0.2 700 papo.ping papo.ping.others",
				"join carol 10.0.0.3 1300", "join dave 10.0.0.4 400", "join erin 10.0.0.5 120",
				"chat alice /ping", "chat alice /ping bob", "chat bob /ping carol", "chat bob /ping ghost", "vanish carol", "chat bob /ping carol",
				"chat carol /ping", "ping dave", "ping erin", "ping", "ping carol").stop();
		String prefix = "§a[§fPing§a]§r ";
		server.has("[alice] " + prefix + "§aYour Ping is: §f§b§m0", "[alice] " + NO_PERMISSION, "[bob] " + prefix + "§acarol §ahas §f§41300 §aof ping.",
				"[bob] " + prefix + "§cghost §cdon't exist.", "[bob] " + prefix + "§ccarol §cdon't exist.", "[carol] " + NO_PERMISSION,
				"[console] " + prefix + "§adave §ahas §f§e400 §aof ping.", "[console] " + prefix + "§aerin §ahas §f§a120 §aof ping.",
				"[console] " + prefix + "Your ping is 0ms. Use /ping player.", "[console] " + prefix + "§ccarol §cdon't exist.");
	}

	@Test
	void lag2ShowsTheMeasuredTps() throws Exception {
		// The wait confirms the server is up; the 2.5 s sleep then spans more than one 40-tick
		// poll, so lag2 reports a measured value.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "chat alice /lag2").waitFor("[alice] " + NO_PERMISSION);
		Thread.sleep(2500);
		server.send("lag2").stop();
		// Accepts a whole TPS of 18, 19 or 20 in the green band, and prints all output on failure.
		assertTrue(server.out.stream().anyMatch(line -> line.matches("\\[console\\] §6Tps: §a§a(18|19|20)\\.0")), () -> String.join("\n", server.out));
		server.has("[alice] " + NO_PERMISSION);
	}

	@Test
	void lag3ReportsTheServer() throws Exception {
		// StandIn runs the java of the same java.home, so the test JVM's java.version matches the
		// server's; one joined player gives 1 of 20 slots and the one entity in world.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "lag3").stop();
		server.has("[console] §6------ [§fPapotronics§6] Lag3 v" + StandIn.VERSION + " ------", "[console] §6Java version: §av" + System.getProperty("java.version"),
				"[console] §6Bukkit version: §av1.7.10-R0.1-SNAPSHOT", "[console] §6Players: §a1 §6/ §a20",
				"[console] §6world (§enormal§6): §f0 chunks§6, §b1 §6/ §b1 entities§6, §a0 tiles§6.");
		// The TPS colour is not pinned here; any code is accepted.
		assertTrue(server.out.stream().anyMatch(line -> line.matches("\\[console\\] §6Tps: §b§.\\d+\\.0")));
	}
}

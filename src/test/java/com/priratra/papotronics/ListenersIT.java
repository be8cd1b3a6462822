/*
 * Checks the event listeners through StandIn: join, quit and kick messages with their sounds, the
 * server-list MOTD and icon, the chat word replacer, the custom crafts and the wither bow. Each
 * test sends console lines to a fresh server and asserts on printed lines after stop. list asks
 * for the server-list entry as seen from an address, and craft, shoot and hit act for a named
 * player.
 */
package com.priratra.papotronics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ListenersIT {

	@Test
	void joinQuitAndKickMessagesWithStaffShownOnlyToStaff() throws Exception {
		// A first join gets the welcome, while later joins and the quits get coloured lines. Staff
		// joins and quits reach only staff. The third player joined after the first player's own
		// quit, so the red leave line they see comes from the maintenance kick, not the default
		// yellow.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "quit alice", "join alice 10.0.0.1 50",
				"join bob 10.0.0.2 50 papo.staff", "quit bob", "join carol 10.0.0.3 50", "maintenance on").stop();
		server.has("[alice] §bWelcome alice to this server!", "[alice] sound CHICKEN_EGG_POP", "[alice] §calice left the game.",
				"[alice] sound ENDERDRAGON_HIT", "[alice] §aalice joined the game.", "[alice] sound ORB_PICKUP", "[bob] §abob joined the game.",
				"[bob] §cbob left the game.", "[carol] §calice left the game.", "[alice] kicked: §6Server under maintenance mode");
		server.lacks("[alice] §abob joined the game.", "[alice] §ebob joined the game.", "[alice] §cbob left the game.", "[carol] §ealice left the game.");
		assertTrue(server.file("data.yml").contains("  10-0-0-2: bob\n"));
	}

	@Test
	void messageSettingsLeaveTheTextToTheServer() throws Exception {
		// With a limit of 1 and one player online, that player gets neither the welcome nor a
		// default join line.
		StandIn limit = StandIn.start("Chat:\n  MessageLimit: 1\n").send("join alice 10.0.0.1 50").stop();
		limit.lacks("[alice] §bWelcome alice to this server!", "[alice] §ealice joined the game.");
		// With EssentialsMessages on, the sounds still play, but the text is the server's default
		// and no welcome is sent.
		StandIn essentials = StandIn.start("Chat:\n  EssentialsMessages: true\n").send("join alice 10.0.0.1 50", "quit alice", "join alice 10.0.0.1 50").stop();
		essentials.has("[alice] sound CHICKEN_EGG_POP", "[console] §ealice left the game.", "[alice] sound ORB_PICKUP", "[console] §ealice joined the game.");
		essentials.lacks("[alice] §bWelcome alice to this server!");
		// Of the two joins, only one prints the default join line on the console.
		essentials.count(1, "[console] §ealice joined the game.");
		// With Server.Messages off, the default join line reaches the player and no sound plays.
		StandIn off = StandIn.start("Server:\n  Messages: false\n").send("join alice 10.0.0.1 50").stop();
		off.has("[alice] §ealice joined the game.");
		off.lacks("[alice] sound CHICKEN_EGG_POP");
	}

	@Test
	void serverListGreetsRememberedAddressesByName() throws Exception {
		StandIn server = StandIn.start(null);
		// Only MotdPlayer is given. The expected line has its placeholders filled with the server
		// name, player name, dashed address and a coloured TPS, with %n% as a line break and
		// %date% as a Date-style line.
		StandIn.write(server.dir, "lang_en.yml", "Ping:\n  MotdPlayer: '%server% %name% %ip% %tps%%n%%date%'\n");
		// An unknown address gets the plain MOTD and a remembered one the player MOTD; a banned
		// player and maintenance each get their own.
		server.send("list 10.0.0.9", "join alice 10.0.0.9 50", "list 10.0.0.9", "ban alice", "list 10.0.0.9", "maintenance on", "list 10.0.0.9").stop();
		server.has("motd: §6[§fPapocraft§6] §cExample §lMotd", "motd: §6[§fPapocraft§6] §cMotd for §4§lbanned player §aalice!",
				"motd: §6[§fPapocraft§6] §cMotd for Maintenance Mode if this is Activated.");
		String out = String.join("\n", server.out);
		// (?s) lets .* cross line breaks, so the two-line MOTD can sit anywhere in the output.
		assertTrue(out.matches("(?s).*\nmotd: Papocraft alice 10-0-0-9 §.\\d+\\.0\n\\w{3} \\w{3} [^\n]* \\d{4}\n.*"), out);
	}

	@Test
	void serverListIconIsPickedFromTheConfig() throws Exception {
		StandIn server = StandIn.start("Ping:\n  IconEnable: true\n  IconMaintenance: icons/missing.png\n  Icons:\n  - icons/1.png\n");
		Files.createDirectories(server.dir.resolve("icons"));
		// A 64 by 64 PNG, the size a server icon must have.
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", server.dir.resolve("icons/1.png").toFile());
		server.send("list 10.0.0.9", "maintenance on", "list 10.0.0.9").stop();
		// The maintenance icon file is absent, so a message naming it is printed, and only the
		// first list serves an icon.
		server.has("icon: icons/1.png", "[P] Pero pon las imágenes en el directorio! - icons/missing.png");
		server.count(1, "icon: icons/1.png");
	}

	@Test
	void wordReplacerRewritesChatOfPlayersWithoutBypass() throws Exception {
		// Only the player without papo.staff has their chat rewritten, and the match ignores case.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "join bob 10.0.0.2 50 papo.staff", "chat alice oh SHIT and fuck", "chat bob shit").stop();
		server.has("[bob] <alice> oh popo and D:", "[alice] <bob> shit");
	}

	@Test
	void recipesAreAddedAndGuardedByPermissionAndSetting() throws Exception {
		// Twenty plain results, then the bow, which is checked on its own because its line
		// includes its name.
		List<String> results = Arrays.asList("GRASS", "WEB", "MOSSY_COBBLESTONE", "PACKED_ICE", "SADDLE", "IRON_BARDING", "GOLD_BARDING", "DIAMOND_BARDING",
				"GOLD_RECORD", "GREEN_RECORD", "RECORD_3", "RECORD_4", "RECORD_5", "RECORD_6", "RECORD_7", "RECORD_8", "RECORD_9", "RECORD_10", "RECORD_11", "RECORD_12", "BOW");
		// The first player holds no permissions; the second holds all four craft permissions.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50", "join bob 10.0.0.2 50 papo.recipes papo.armor papo.discs papo.bowcraft");
		for (String result : results) server.send("craft alice " + result, "craft bob " + result);
		// Waiting before the edit makes sure config.yml exists and the crafts above have run.
		server.send("papo").waitFor("[English Mode]");
		server.edit("config.yml", "Recipes: true", "Recipes: false");
		// With Recipes off after the reload, even a permitted player cannot craft.
		server.send("paporeload", "craft bob GRASS").stop();
		for (String result : results) server.has("alice could not craft " + result);
		for (String result : results.subList(0, 20)) server.has("bob crafted " + result);
		server.has("bob crafted BOW named §5Wither Bow [§3Shoot with the §8Wither Effect§3!]", "[alice] §cYou don't have permissions for craft this item.",
				"bob could not craft GRASS");
	}

	@Test
	void witherBowShootsSkullsThatWither() throws Exception {
		// Both players may craft the bow, but only the second holds papo.bowuse. Their shot
		// launches a wither skull, the first player's launches nothing and brings a denial, and
		// the hit leaves a wither effect.
		StandIn server = StandIn.start(null).send("join alice 10.0.0.1 50 papo.bowcraft", "join bob 10.0.0.2 50 papo.bowcraft papo.bowuse",
				"craft alice BOW", "craft bob BOW", "shoot bob", "shoot alice", "hit alice").stop();
		server.has("bob launched: WitherSkull", "alice launched: nothing", "[alice] §cYou don't have permissions for use this bow.",
				"alice has effects: [WITHER 100 1]");
	}
}

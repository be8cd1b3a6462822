/*
 * Starts a server once, then checks the enable log and the English help header, and that
 * config.yml, data.yml and both language files are written with their defaults.
 */
package com.priratra.papotronics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartIT {

	@Test
	void enablesWritesItsFilesAndPrintsTheHelp() throws Exception {
		StandIn server = StandIn.start(null).send("papo").stop();
		server.has("[INFO] Enabling Papotronics v" + StandIn.VERSION,
				"[console] §6Papotronics v" + StandIn.VERSION + " designed by devteam. [English Mode]",
				"[console] §6/maintenance [on|off|<kick>] [reason|<true|false>]§b - Manage maintenance mode.",
				"[console] §6/lag3§b - See the current information & status of the server.");
		assertTrue(server.file("config.yml").contains("  Name: Papocraft\n"));
		// data.yml is seeded with one entry, the address 0-0-0-0 mapped to Player.
		assertTrue(server.file("data.yml").contains("  0-0-0-0: Player\n"));
		assertTrue(server.file("lang_en.yml").contains("  Reason: '&6Server under maintenance mode'\n"));
		assertTrue(server.file("lang_es.yml").contains("  Reason: '&6Servidor en mantenimiento'\n"));
	}
}

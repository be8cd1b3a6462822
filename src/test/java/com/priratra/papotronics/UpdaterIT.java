/*
 * Runs the update check against an HttpServer on loopback, whose base URL reaches the server
 * through the -Dpapo.updater.url JVM option. The check asks for up to three paths in turn: a
 * project search, that project's files, and the listed download. The download is a zip whose
 * update/Papotronics.jar entry must end up unpacked in plugins/update. Tests build the folder with
 * StandIn.folder and construct StandIn directly, so no updater.yml turns the check off.
 */
package com.priratra.papotronics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The update check against answers served on loopback. */
class UpdaterIT {
	/**
	 * Request paths in arrival order; synchronized because the handler thread adds to it while the
	 * test thread reads its size.
	 */
	private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
	private HttpServer site;
	/** When set, the connection is dropped halfway through the zip. */
	private boolean cut;

	/** Serves the project, its newest file named fileName, and a zip holding update/Papotronics.jar with the given content. */
	private String serve(String fileName, byte[] jar) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("update/Papotronics.jar"));
			out.write(jar);
		}
		// Port 0 takes any free port, which is read back for the URL.
		site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
		site.createContext("/", exchange -> {
			String path = exchange.getRequestURI().toString();
			asked.add(path);
			// Routes on the exact request path. The search returns one project with id 7, and the
			// files query for id 7 returns one file whose download URL is Papotronics.zip on this
			// server. Any other path gets the zip.
			byte[] body = path.equals("/projects?search=papotronics") ? "[{\"id\": 7, \"name\": \"Papotronics\"}]".getBytes(StandardCharsets.UTF_8)
					: path.equals("/files?projectids=7") ? ("[{\"name\": \"" + fileName + "\", \"downloadUrl\": \"" + url + "Papotronics.zip\"}]").getBytes(StandardCharsets.UTF_8)
					: zip.toByteArray();
			// A length of 0 means a chunked body: half is written, then the exception makes the
			// server drop the exchange, so the client gets a truncated zip.
			if (cut && path.endsWith(".zip")) {
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(body, 0, body.length / 2);
				exchange.getResponseBody().flush();
				throw new IOException("connection dropped");
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		site.start();
		// Handed to StandIn as a JVM option.
		return "-Dpapo.updater.url=" + url;
	}

	@AfterEach
	void stopSite() {
		// A zero delay closes the listener at once.
		if (site != null) site.stop(0);
	}

	@Test
	void aNewerFileIsDownloadedAndUnzippedIntoTheUpdateFolder() throws Exception {
		byte[] jar = {1, 2, 3};
		Path dir = StandIn.folder();
		// A file named v9.9 counts as newer here; the wait lets the download finish before stop.
		StandIn server = new StandIn(dir, serve("Papotronics v9.9", jar)).waitFor("Finished downloading.").stop();
		server.has("[INFO] [Papotronics] There's an update available.");
		assertArrayEquals(jar, Files.readAllBytes(dir.resolve("plugins/update/Papotronics.jar")));
		// The zip itself is removed after unpacking.
		assertFalse(Files.exists(dir.resolve("plugins/update/Papotronics.zip")));
	}

	@Test
	void aBrokenDownloadLeavesNothingAndIsNotReportedAsFinished() throws Exception {
		cut = true;
		Path dir = StandIn.folder();
		// The 4 KB zip is cut halfway; after the error shows, 500 ms more gives any late success
		// line time to appear before the check.
		StandIn server = new StandIn(dir, serve("Papotronics v9.9", new byte[4096])).waitFor("[SEVERE]");
		Thread.sleep(500);
		server.stop().lacks("[INFO] [Papotronics] Finished downloading.");
		// The update folder exists but stays empty.
		assertArrayEquals(new String[0], dir.resolve("plugins/update").toFile().list());
	}

	@Test
	void theSameVersionOrATurnedOffCheckDownloadsNothing() throws Exception {
		Path dir = StandIn.folder();
		String url = serve("Papotronics v" + StandIn.VERSION, new byte[1]);
		StandIn same = new StandIn(dir, url);
		// Polls up to 10 s for the search and files requests, then waits 500 ms so that a download
		// request would show up as a third.
		for (int i = 0; i < 200 && asked.size() < 2; i++) Thread.sleep(50);
		Thread.sleep(500);
		same.stop().lacks("[INFO] [Papotronics] There's an update available.");
		// Exactly the two lookup requests: no download for an equal version.
		assertEquals(2, asked.size());
		assertFalse(Files.exists(dir.resolve("plugins/update")));

		StandIn.write(dir, "updater.yml", "update-check: false\n");
		new StandIn(dir, url).send("papo").waitFor("[English Mode]").stop();
		// With update-check false, the restarted server makes no further request.
		assertEquals(2, asked.size());
	}
}

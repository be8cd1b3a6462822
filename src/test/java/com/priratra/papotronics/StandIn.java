/*
 * Runs a Bukkit server in a separate JVM for one test. start or folder prepares a new temporary
 * directory holding the plug-in jar, and the constructor launches the server there while a reader
 * thread appends each output line to out. send types console lines, waitFor polls for text and
 * stop ends the process. has, lacks and count read out without locking, so they belong after stop,
 * once the reader has been joined and out is complete.
 */
package com.priratra.papotronics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;

/**
 * The stand-in server of stubs/ run in a fresh folder with the built plug-in jar in plugins/, fed
 * console lines as a server owner types them; out holds what it prints.
 */
class StandIn {
	/**
	 * Null when the build passes no plugin.version, and expected lines then hold "null".
	 */
	static final String VERSION = System.getProperty("plugin.version");

	final Path dir;
	/**
	 * Shared with the reader thread; its writes and waitFor's reads lock on the list itself.
	 */
	final List<String> out = new ArrayList<>();
	private final Process process;
	private final Writer console;
	private final Thread reader;

	/** A fresh server with the update check off; config, when given, is config.yml's starting text. */
	static StandIn start(String config) throws Exception {
		Path dir = folder();
		write(dir, "updater.yml", "update-check: false\n");
		// Written before launch, so the plug-in starts from this text.
		if (config != null) write(dir, "config.yml", config);
		return new StandIn(dir);
	}

	static Path folder() throws IOException {
		// A new directory on each call, left in place afterwards.
		Path dir = Files.createTempDirectory("standin");
		Files.createDirectories(dir.resolve("plugins/Papotronics"));
		Files.copy(Paths.get(System.getProperty("plugin.jar")), dir.resolve("plugins/Papotronics.jar"));
		return dir;
	}

	static void write(Path dir, String file, String text) throws IOException {
		// Overwrites any existing file; the folder must already exist, which folder() ensures.
		Files.write(dir.resolve("plugins/Papotronics").resolve(file), text.getBytes(StandardCharsets.UTF_8));
	}

	StandIn(Path dir, String... javaOptions) throws Exception {
		this.dir = dir;
		List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
		// Placed before -jar so they apply to the JVM, such as a -D system property.
		command.addAll(Arrays.asList(javaOptions));
		// Runs, as the server, the jar that holds the Bukkit class on the test classpath.
		command.addAll(Arrays.asList("-jar", Paths.get(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString()));
		// The working directory lets the server find plugins/ there; stderr is merged so warnings
		// and errors land in out too.
		process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		console = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		// Drains output without pause so the child never blocks on a full pipe; the loop ends at
		// end of stream when the process exits.
		reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					synchronized (out) {
						out.add(line);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
		reader.start();
	}

	StandIn send(String... lines) throws IOException {
		// Flushed once after all lines, so the server reads them in the order given.
		for (String line : lines) console.write(line + "\n");
		console.flush();
		return this;
	}

	/** Waits until a printed line contains the text. */
	StandIn waitFor(String text) throws InterruptedException {
		// 400 polls 50 ms apart, about 20 s before failing.
		for (int i = 0; i < 400; i++) {
			synchronized (out) {
				if (out.stream().anyMatch(line -> line.contains(text))) return this;
			}
			Thread.sleep(50);
		}
		fail(text + " not printed:\n" + String.join("\n", out));
		// Never reached after fail, but the compiler requires it.
		return this;
	}

	StandIn stop() throws Exception {
		send("stop");
		// Waits up to 60 s; joining the reader after that guarantees every line is in out.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the server did not stop");
		reader.join();
		return this;
	}

	String file(String name) throws IOException {
		return new String(Files.readAllBytes(dir.resolve("plugins/Papotronics").resolve(name)), StandardCharsets.UTF_8);
	}

	void edit(String file, String from, String to) throws IOException {
		String text = file(file);
		// Fails at once if the expected text has changed; replace changes every occurrence.
		assertTrue(text.contains(from), file + " lacks " + from);
		write(dir, file, text.replace(from, to));
	}

	void has(String... lines) {
		// Whole-line equality, unlike waitFor's substring match.
		for (String line : lines) assertTrue(out.contains(line), () -> line + "\nnot printed in:\n" + String.join("\n", out));
	}

	void lacks(String... lines) {
		for (String line : lines) assertFalse(out.contains(line), () -> line + "\nprinted in:\n" + String.join("\n", out));
	}

	void count(int times, String line) {
		assertEquals(times, out.stream().filter(line::equals).count(), line);
	}
}

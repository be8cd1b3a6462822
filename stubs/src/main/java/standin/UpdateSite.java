/* Stand-in for the update site's server-mods API, which these machines can't reach: on this machine's loopback it answers
 * projects?search=<name> from projects.json and files?projectIds=<id> from files.json, and serves the other files of its
 * folder (stubs/site) as downloads. A relative downloadUrl is answered as an address of this same server. */
package standin;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class UpdateSite {

	/** Arguments: the site folder (stubs/site) and the port (8088). */
	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/site");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8088;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(folder, exchange));
		server.start();
		System.out.println("Update site stand-in on http://127.0.0.1:" + port + "/ serving " + folder);
	}

	private static void answer(File folder, HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		// The one parameter's value: the updater asks with the whole address in lower case.
		String value = uri.getQuery() == null ? "" : uri.getQuery().substring(uri.getQuery().indexOf('=') + 1);
		String file = new File(uri.getPath()).getName();
		byte[] body;
		if (file.equals("projects")) {
			body = select(folder, "projects.json", "name", value, null);
		} else if (file.equals("files")) {
			body = select(folder, "files.json", "projectId", value, "http://" + exchange.getRequestHeaders().getFirst("Host"));
		} else if (new File(folder, file).isFile()) {
			body = Files.readAllBytes(new File(folder, file).toPath());
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The entries of the JSON array whose key matches the value, ignoring case. */
	@SuppressWarnings("unchecked")
	private static byte[] select(File folder, String name, String key, String value, String base) throws IOException {
		JSONArray found = new JSONArray();
		try (Reader in = new FileReader(new File(folder, name), StandardCharsets.UTF_8)) {
			for (Object entry : (JSONArray) JSONValue.parse(in)) {
				JSONObject object = (JSONObject) entry;
				if (!String.valueOf(object.get(key)).equalsIgnoreCase(value)) continue;
				Object url = object.get("downloadUrl");
				if (url != null && url.toString().startsWith("/")) object.put("downloadUrl", base + url);
				found.add(object);
			}
		}
		return found.toJSONString().getBytes(StandardCharsets.UTF_8);
	}
}

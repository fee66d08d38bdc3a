package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's content server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver, on a free port of this machine, that answers from stubs/data.json and
 * serves the images in stubs/img.
 * <ul>
 * <li>NAME?id=ID&amp;size=N: the records of ID in the data's section NAME (News_List,
 * Company_List, AD_List), at most N of them, as a JSON array; [] for an id it doesn't hold.</li>
 * <li>User_Logo?id=ID: that user's avatar image as Base64 text; "" for an unknown id.</li>
 * <li>NAME without an id (Channel_List, Weather): the section as it stands.</li>
 * <li>img/FILE: the image file.</li>
 * </ul>
 * The data names its images "$BASE/img/..."; the server puts its own address in place of $BASE.
 */
public class ContentServer implements HttpHandler {
	private static final Path ROOT = Paths.get("stubs");

	private final HttpServer server;
	private final String base;
	private final JsonObject data;

	public ContentServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		base = "http://localhost:" + server.getAddress().getPort() + "/";
		String text = new String(Files.readAllBytes(ROOT.resolve("data.json")), StandardCharsets.UTF_8);
		data = JsonParser.parseString(text.replace("$BASE/", base)).getAsJsonObject();
		server.createContext("/", this);
		server.start();
	}

	/** The server's address, ending in "/". */
	public String getBase() {
		return base;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String id = query.get("id");
		byte[] body = null;
		if (name.startsWith("img/") && Files.isRegularFile(ROOT.resolve(name))) {
			body = Files.readAllBytes(ROOT.resolve(name));
		} else if (name.equals("User_Logo")) {
			JsonElement file = data.getAsJsonObject(name).get(id == null ? "" : id);
			String logo = file == null ? "" : Base64.getEncoder().encodeToString(Files.readAllBytes(ROOT.resolve(file.getAsString())));
			body = logo.getBytes(StandardCharsets.UTF_8);
		} else if (data.has(name) && id != null) {
			JsonElement records = data.getAsJsonObject(name).get(id);
			JsonArray answer = new JsonArray();
			int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : Integer.MAX_VALUE;
			if (records != null) {
				for (int i = 0; i < records.getAsJsonArray().size() && i < size; i++) {
					answer.add(records.getAsJsonArray().get(i));
				}
			}
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
		} else if (data.has(name)) {
			body = data.get(name).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (body != null) {
			out.write(body);
		}
		out.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}
}

/*
 * Stand-in of the app's config server, which can't be had here. It serves the JSON files under
 * stubs/server/data at their own paths, to POST and GET, on 127.0.0.1 at a free port; "{host}" in
 * them becomes this server's address. Anything else gets 404.
 */
package cn.bririrel.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
	public static final String PATH_TABLE = "/json/qita/yidongzhupeizhi/index.json";
	private static final Path DATA = Paths.get("stubs/server/data");
	private final HttpServer server;
	public final String host;

	public ConfigServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1));
			if (!Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = Files.readString(file).replace("{host}", host).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}

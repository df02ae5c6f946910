package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the outside servers that the app names (its ad, playlist and related-apps host,
 * the news feed host, the image hosts). It listens on 127.0.0.1 at the port of -Dhttp.proxyPort,
 * to which the JVM's proxy setting sends the app's requests, and answers each with the file
 * data/host/path/id (id: the query's id parameter), or 404 when it holds none; ad ids for a
 * package it doesn't know are JSON nulls.
 */
public class StandInServer {
	public static File data = new File("stubs/data");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String id = "";
			for (String parameter : String.valueOf(uri.getQuery()).split("&")) {
				if (parameter.startsWith("id=")) {
					id = parameter.substring(3);
				}
			}
			File file = new File(data, uri.getHost() + uri.getPath() + id);
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
					: uri.getPath().equals("/admob/") ? "{\"banner\":null,\"interstitial\":null}".getBytes() : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}
}

/*
 * Stand-in for the URL shortening service that URLShortener calls, which can't be had here.
 * A small HTTP server on this machine: "?url=<long URL, encoded>" answers, as plain text, a short URL
 * on this machine that it keeps for that long one, and the short URL redirects to the long one.
 */
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ShortenerStub {
	private static String running;

	/** Starts the stand-in once, on a free port of this machine, and answers the URL to which the long URL is appended. */
	public static synchronized String start() throws IOException {
		if (running == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			List<String> longURLs = new ArrayList<String>();
			server.createContext("/", exchange -> {
				String longURL = null;
				for (String parameter : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
					if (parameter.startsWith("url=")) longURL = URLDecoder.decode(parameter.substring(4), UTF_8);
				}
				String code = exchange.getRequestURI().getPath().substring(1);
				int status = 200;
				String answer;
				synchronized (longURLs) {
					if (longURL != null) {
						if (!longURLs.contains(longURL)) longURLs.add(longURL);
						answer = base + Integer.toString(longURLs.indexOf(longURL), 36);
					} else if (code.matches("[0-9a-z]+") && Integer.parseInt(code, 36) < longURLs.size()) {
						status = 301;
						answer = longURLs.get(Integer.parseInt(code, 36));
						exchange.getResponseHeaders().set("Location", answer);
					} else {
						status = 404;
						answer = "Not found";
					}
				}
				byte[] out = answer.getBytes(UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/plain");
				exchange.sendResponseHeaders(status, out.length);
				exchange.getResponseBody().write(out);
				exchange.close();
			});
			server.start();
			running = base + "create?url=";
		}
		return running;
	}
}

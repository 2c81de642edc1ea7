package com.belmerio.findyou.settings;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The loopback HTTP server that new_version_info_url points at: serves the version XML and the
 * files it names, each with its status; anything else is a 404.
 */
public class VersionServer {
	public static final int PORT = 47613;
	public static final String BASE = "http://127.0.0.1:" + PORT + "/findyou/";
	private final HttpServer server;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public VersionServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	public void serve(String name, byte[] body) {
		files.put("/findyou/" + name, body);
	}

	public void serveVersion(String xml) {
		serve("version.xml", xml.getBytes(StandardCharsets.UTF_8));
	}

	public static String versionXml(int version, int min) {
		return "<info><version>" + version + "</version><min>" + min + "</min><name>FindYou " + version
				+ "</name><url>" + BASE + "FindYou.apk</url><desc>Faster fixes</desc></info>";
	}

	public void stop() {
		server.stop(0);
	}
}

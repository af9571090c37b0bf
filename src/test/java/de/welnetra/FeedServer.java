/*
 * Answers every request with one fixed body, chosen from substrings of the request URI. start must
 * run before the application starts, so that the application's first fetches reach this server.
 * Tests poll asked to see which URIs have been requested.
 */
package de.welnetra;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

/**
 * Serves the seeded feeds (Golem.de as RSS 2.0, Heise as Atom), an Atom feed whose entries lack
 * a link or a published date and summary, and the article pages on the proxy port that the build
 * sets, so that no fetch leaves this machine; it keeps every asked URI.
 */
public class FeedServer {
	/**
	 * The handler thread adds to this list while tests read it, so it is a synchronized Vector.
	 * Requests come through the proxy, so each entry is a full URI with its query.
	 */
	public static final List<String> asked = new Vector<>();
	/**
	 * Null until the first start; once it is set, later calls to start return at once.
	 */
	private static HttpServer server;

	/**
	 * Two items; only the first has an image, inside content:encoded, and the second is published
	 * a day later.
	 */
	static final String RSS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>Golem</title><link>http://www.golem.de/</link><description>d</description>"
			+ "<item><title>Golem Eins</title><link>http://www.golem.de/news/eins.html</link><description>Eins kurz</description>"
			+ "<content:encoded><![CDATA[<p><img src=\"http://www.golem.de/eins.jpg\"></p>]]></content:encoded><pubDate>Mon, 14 Dec 2026 10:00:00 GMT</pubDate></item>"
			+ "<item><title>Golem Zwei</title><link>http://www.golem.de/news/zwei.html</link><description>Zwei kurz</description><pubDate>Tue, 15 Dec 2026 10:00:00 GMT</pubDate></item></channel></rss>";
	static final String ATOM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Heise</title><id>urn:heise</id><updated>2026-12-16T10:00:00Z</updated>"
			+ "<entry><title>Heise Eins</title><id>urn:h1</id><link href=\"http://www.heise.de/news/h1.html\"/><published>2026-12-16T10:00:00Z</published><updated>2026-12-16T10:00:00Z</updated>"
			+ "<summary>Heise kurz</summary><content type=\"html\">&lt;p&gt;&lt;img src=\"http://www.heise.de/h1.jpg\"&gt;&lt;/p&gt;</content></entry></feed>";
	/**
	 * The first entry has neither a link nor a published date; the second has a link but no
	 * published date or summary.
	 */
	static final String OHNE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Ohne</title><id>urn:ohne</id><updated>2026-12-16T11:00:00Z</updated>"
			+ "<entry><title>Ohne Link</title><id>urn:o0</id><updated>2026-12-16T09:00:00Z</updated></entry>"
			+ "<entry><title>Ohne Datum</title><id>urn:o1</id><link href=\"http://feeds.test/o1.html\"/><updated>2026-12-16T11:00:00Z</updated></entry></feed>";
	/**
	 * One sentence repeated twenty times makes a long article text.
	 */
	static final String ARTICLE = "<html><body><div><h1>Artikel</h1><p>"
			+ "Das ist der lange Text des Artikels, den der Crawler holt. ".repeat(20) + "</p></div></body></html>";

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		// Bound to loopback on the port from the system property http.proxyPort, so fetches
		// through that proxy land here.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/", exchange -> {
			String uri = exchange.getRequestURI().toString();
			asked.add(uri);
			// The order of the checks matters: the ohne-atom.xml URI contains both ohne and atom
			// and must get OHNE. A URI such as lokal-rss.xml?a=b gets RSS, and any other URI gets
			// the article page.
			String body = uri.contains("ohne") ? OHNE : uri.contains("rss") ? RSS : uri.contains("atom") ? ATOM : ARTICLE;
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length sent is the byte count of the UTF-8 body; closing the stream ends the
			// exchange.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}
}

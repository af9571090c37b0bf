/*
 * Integration tests that drive the running application over HTTP with Basic sign-in. Most calls go
 * as the seeded admin; a second user, added straight to the user store, checks who owns what. All
 * tests share one server and one in-memory database, started once in start. Each test therefore
 * creates categories and feeds under its own names and only reads the seeded ones. The helpers
 * send the requests, check status codes and turn JSON answers into lists, so that ids can be
 * looked up by name.
 */
package de.welnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.welnetra.abstracts.db.objects.User;
import de.welnetra.handler.ServiceHandler;
import de.welnetra.modules.neuigkeiten.db.objects.FeedEntry;
import de.welnetra.modules.neuigkeiten.utils.FeedCrawler;
import de.welnetra.modules.neuigkeiten.utils.NeuigkeitenHandler;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application as started from its packaged jar, with the seeded feeds served by FeedServer.
 */
public class WebApplicationIT {
	/**
	 * Base URL with the port that was actually bound; it is set once before any test runs.
	 */
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Started first, so the crawler's first fetches of the seeded feeds find the fake server.
		FeedServer.start();
		// Port 0 lets the server pick a free port, and a fresh temporary folder takes the module's
		// installed files.
		Server server = Start.start(0, Files.createTempDirectory("webapp").toFile());
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// This works because getAll returns the live vector, and sign-in matches users by username
		// alone.
		ServiceHandler.getDatabaseView().getUserView().getAll().add(new User("bert-id", "bert"));
		// Polls for up to 100 × 200 ms = 20 s until the seeded category holds all 3 crawled
		// entries: 2 RSS items and 1 Atom entry.
		for (int i = 0; i < 100 && entries("feedentry/bycategory/" + category("Technik")).size() < 3; i++) {
			Thread.sleep(200);
		}
	}

	/**
	 * A null user sends no Authorization header; otherwise the header carries the name followed by
	 * ":", which is an empty password.
	 */
	static HttpResponse<String> call(String method, String path, String user) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).method(method, HttpRequest.BodyPublishers.noBody());
		if (user != null) {
			request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":").getBytes(StandardCharsets.UTF_8)));
		}
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * Every REST call goes as admin; a wrong status fails with the server's answer body as the
	 * message.
	 */
	static String rss(String method, String path, int status) throws Exception {
		HttpResponse<String> response = call(method, "/rest/rss/" + path, "admin");
		assertEquals(response.body(), status, response.statusCode());
		return response.body();
	}

	/**
	 * Returns only the status, because the second user's calls in these tests check only whether
	 * they are refused.
	 */
	static int asBert(String path) throws Exception {
		return call("POST", "/rest/rss/" + path, "bert").statusCode();
	}

	/**
	 * URLEncoder turns spaces into "+", but the server's decodeURIComponent keeps "+" as it is. So
	 * "Sport und Spiel" becomes "Sport+und+Spiel" and then "Sport%20und%20Spiel".
	 */
	static String json(String path, JSONObject obj) {
		return path + URLEncoder.encode(obj.toJSONString(), StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * The unchecked cast works because json-simple's JSONArray is a List whose elements here are
	 * objects.
	 */
	@SuppressWarnings("unchecked")
	static List<JSONObject> entries(String path) throws Exception {
		return (JSONArray) JSONValue.parse(rss("GET", path, 200));
	}

	/**
	 * Looks up one of admin's categories by name and returns its id; if no category has that name,
	 * get throws.
	 */
	static String category(String name) throws Exception {
		return entries("category/get/").stream().filter(c -> c.get("name").equals(name)).findFirst().get().get("id").toString();
	}

	/**
	 * Names of admin's feeds in the given category, in the order the server lists them.
	 */
	static List<String> feeds(String categoryId) throws Exception {
		return entries("feed/get/").stream().filter(f -> f.get("category").equals(categoryId)).map(f -> f.get("name").toString()).collect(Collectors.toList());
	}

	static String feed(String name) throws Exception {
		return entries("feed/get/").stream().filter(f -> f.get("name").equals(name)).findFirst().get().get("id").toString();
	}

	static List<Object> titles(String path) throws Exception {
		return entries(path).stream().map(e -> e.get("title")).collect(Collectors.toList());
	}

	/**
	 * The seeded Technik category holds exactly its two feeds, in this order.
	 */
	@Test
	public void adminIsSeededWithTechnikAndItsTwoFeeds() throws Exception {
		assertEquals(List.of("Golem.de", "Heise"), feeds(category("Technik")));
	}

	/**
	 * A missing header, an unknown name and the page itself all answer 401, since the page uses
	 * the same sign-in.
	 */
	@Test
	public void signInNeedsAKnownUser() throws Exception {
		HttpResponse<String> none = call("GET", "/rest/rss/getNew", null);
		assertEquals(401, none.statusCode());
		assertTrue(none.headers().firstValue("WWW-Authenticate").get().startsWith("Basic"));
		assertEquals(401, call("GET", "/rest/rss/category/get/", "nobody").statusCode());
		assertEquals(401, call("GET", "/", null).statusCode());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void categoriesAreAddedEditedListedAndRemoved() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("name", "Sport");
		rss("POST", json("category/add/", obj), 200);
		obj.put("id", category("Sport"));
		obj.put("name", "Sport und Spiel");
		rss("POST", json("category/edit/", obj), 200);
		String id = category("Sport und Spiel");
		rss("POST", "category/remove/" + id, 200);
		assertFalse(rss("GET", "category/get/", 200).contains(id));
		// Truncated JSON and JSON without a name are both refused, and so are removing an already
		// removed id and editing an unknown id.
		rss("POST", "category/add/" + URLEncoder.encode("{\"name\":", StandardCharsets.UTF_8), 400);
		rss("POST", "category/add/" + URLEncoder.encode("{}", StandardCharsets.UTF_8), 400);
		rss("POST", "category/remove/" + id, 400);
		obj.put("id", "unbekannt");
		rss("POST", json("category/edit/", obj), 400);

		// another user neither renames nor removes a category of admin
		obj.put("id", category("Technik"));
		assertEquals(400, asBert(json("category/edit/", obj)));
		assertEquals(400, asBert("category/remove/" + obj.get("id")));
		assertEquals(List.of("Golem.de", "Heise"), feeds(category("Technik")));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void feedsAreAddedMovedAndRemoved() throws Exception {
		for (String name : List.of("Neu", "Alt")) {
			JSONObject obj = new JSONObject();
			obj.put("name", name);
			rss("POST", json("category/add/", obj), 200);
		}
		String neu = category("Neu"), alt = category("Alt");
		JSONObject obj = new JSONObject();
		obj.put("name", "Lokal");
		// The URL is encoded once before it goes into the object, so the path carries it encoded
		// twice.
		obj.put("url", URLEncoder.encode("http://feeds.test/lokal-rss.xml?a=b", StandardCharsets.UTF_8));
		obj.put("category", neu);
		rss("POST", json("feed/add/", obj), 200);
		assertEquals(List.of("Lokal"), feeds(neu));
		// Waits up to 50 × 100 ms for the proxy to see the new feed's URL, which shows that adding
		// a feed fetches it.
		for (int i = 0; i < 50 && !FeedServer.asked.contains("http://feeds.test/lokal-rss.xml?a=b"); i++) {
			Thread.sleep(100);
		}
		assertTrue(FeedServer.asked.toString(), FeedServer.asked.contains("http://feeds.test/lokal-rss.xml?a=b"));

		// a known URL only gets the new category
		obj.put("name", "Golem.de");
		obj.put("url", URLEncoder.encode("http://rss.golem.de/rss.php?feed=RSS2.0", StandardCharsets.UTF_8));
		rss("POST", json("feed/add/", obj), 200);
		assertEquals(List.of("Golem.de", "Lokal"), feeds(neu));
		assertEquals(List.of("Golem.de", "Heise"), feeds(category("Technik")));

		// another user adds no feed to a category of admin, changes no feed of admin, and takes
		// a feed that both follow out of none of admin's categories
		JSONObject bert = new JSONObject();
		bert.put("name", "Bert");
		assertEquals(200, asBert(json("category/add/", bert)));
		// Copies admin's name, URL and category, so the first add below targets admin's category
		// and is refused.
		bert.putAll(obj);
		bert.put("name", "Golem");
		assertEquals(400, asBert(json("feed/add/", bert)));
		// Switches to the second user's own category, the first one in that user's listing.
		bert.put("category", ((JSONObject) ((JSONArray) JSONValue.parse(call("GET", "/rest/rss/category/get/", "bert").body())).get(0)).get("id"));
		bert.put("id", feed("Golem.de"));
		assertEquals(400, asBert(json("feed/edit/", bert)));
		// Removing "id" also clears it from the object, so the add that follows is a plain add of
		// the known URL.
		assertEquals(400, asBert("feed/remove/" + bert.remove("id")));
		assertEquals(200, asBert(json("feed/add/", bert)));
		bert.put("id", feed("Golem.de"));
		// The second user may follow the feed, but may not move it out of admin's category.
		bert.put("old_category", category("Technik"));
		assertEquals(400, asBert(json("feed/edit/", bert)));
		assertEquals(List.of("Golem.de", "Heise"), feeds(category("Technik")));
		assertEquals(List.of("Golem.de", "Lokal"), feeds(neu));

		obj.put("id", feed("Lokal"));
		obj.put("name", "Lokal2");
		obj.put("url", URLEncoder.encode("http://feeds.test/lokal-rss.xml?a=b", StandardCharsets.UTF_8));
		obj.put("category", alt);
		obj.put("old_category", neu);
		// A rename and a move in one edit: old_category names the category the feed leaves.
		rss("POST", json("feed/edit/", obj), 200);
		assertEquals(List.of("Golem.de"), feeds(neu));
		assertEquals(List.of("Lokal2"), feeds(alt));
		rss("POST", "feed/remove/" + obj.get("id"), 200);
		assertEquals(List.of(), feeds(alt));
	}

	@Test
	public void entriesAreListedNewestFirstAndMarkedReadByTheirOwnerOnly() throws Exception {
		String golem = feed("Golem.de");
		// The later-published item comes first.
		assertEquals(List.of("Golem Zwei", "Golem Eins"), titles("feedentry/byfeed/" + golem));
		// Within a category, entries of all its feeds are merged, newest first.
		assertEquals(List.of("Heise Eins", "Golem Zwei", "Golem Eins"), titles("feedentry/bycategory/" + category("Technik")));
		String id = entries("feedentry/byfeed/" + golem).get(1).get("id").toString();
		rss("GET", "feedentry/read/" + id, 200);
		// Marking an entry read drops it from getNew, but it stays in the feed's listing.
		assertFalse(titles("getNew").contains("Golem Eins"));
		assertEquals(List.of("Golem Zwei", "Golem Eins"), titles("feedentry/byfeed/" + golem));

		// An entry stored straight into the view with another owner, so that admin's read is
		// refused with the given message.
		FeedEntry other = new FeedEntry(null, 1);
		other.setLink("http://www.golem.de/news/andere.html");
		other.setOwnerId("jemand");
		other.setFeedId(golem);
		String otherId = NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().add(other);
		assertEquals("Ungültiger Feed Eintrag", rss("GET", "feedentry/read/" + otherId, 400));
		rss("GET", "feedentry/read/unbekannt", 400);
		// An unknown feed id gives 500, not 400 as for an unknown entry.
		rss("GET", "feedentry/byfeed/unbekannt", 500);
	}

	@Test
	public void crawlerStoresEachEntryOnceWithArticleTextAndImage() throws Exception {
		String technik = category("Technik");
		JSONObject heise = entries("feedentry/bycategory/" + technik).get(0);
		assertEquals("http://www.heise.de/news/h1.html", heise.get("link"));
		String content = heise.get("content").toString();
		// Content starts with the summary as a spoiler and a button, followed by the fetched
		// article text in an rss-content block.
		assertTrue(content, content.startsWith("<div class=\"rss-spoiler\">Heise kurz</div><button class=\"btn btn-default open-rss-content\">"));
		assertTrue(content, content.contains("<div class=\"rss-content\"><p>Artikel</br>Das ist der lange Text"));
		// The image comes from the img tag in the Atom HTML content and from the RSS
		// content:encoded.
		assertEquals("http://www.heise.de/h1.jpg", NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().getFeedEntryByUrl("http://www.heise.de/news/h1.html").getImage());
		assertEquals("http://www.golem.de/eins.jpg", NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().getFeedEntryByUrl("http://www.golem.de/news/eins.html").getImage());

		int asked = FeedServer.asked.size();
		// Crawls the feed again directly, then waits up to 5 s for three more requests and 500 ms
		// more for storing. The count stays 3, so no entry is stored twice.
		FeedCrawler.getFeedData(NeuigkeitenHandler.getNeuigkeitenView().getFeedView().get(feed("Golem.de")));
		for (int i = 0; i < 50 && FeedServer.asked.size() < asked + 3; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		assertEquals(3, entries("feedentry/bycategory/" + technik).size());

		// an entry without published date and summary is stored with its updated date, also after
		// one without link
		JSONObject obj = new JSONObject();
		obj.put("name", "Ohne");
		rss("POST", json("category/add/", obj), 200);
		obj.put("url", URLEncoder.encode("http://feeds.test/ohne-atom.xml", StandardCharsets.UTF_8));
		obj.put("category", category("Ohne"));
		rss("POST", json("feed/add/", obj), 200);
		// Waits until both entries of the feed without dates are stored, the one without a link
		// included.
		for (int i = 0; i < 50 && entries("feedentry/bycategory/" + obj.get("category")).size() < 2; i++) {
			Thread.sleep(100);
		}
		// The newest entry's version is the updated time of the entry without a published date,
		// two hours after the other's. JSONValue gives a Long, so both sides compare as Long.
		assertEquals(Instant.parse("2026-12-16T11:00:00Z").toEpochMilli(), entries("feedentry/bycategory/" + obj.get("category")).get(0).get("version"));
	}

	@Test
	public void thePageShowsTheNewsModuleWithItsForms() throws Exception {
		HttpResponse<String> page = call("GET", "/", "admin");
		assertEquals(200, page.statusCode());
		// The menu link carries the URL-encoded module name, and the forms come from the module's
		// included frontend file.
		assertTrue(page.body().contains("<a href=\"?modul=Neuigkeiten\">Neuigkeiten</a>"));
		assertTrue(page.body().contains("<form id=\"rss-category-form\">"));
		assertTrue(page.body().contains("<form id=\"rss-feed-form\">"));
		// The script is fetched with no sign-in and still answers 200, because the default servlet
		// serves static files without the page's sign-in.
		assertEquals(200, call("GET", "/assets/js/neuigkeiten.js", null).statusCode());
	}
}

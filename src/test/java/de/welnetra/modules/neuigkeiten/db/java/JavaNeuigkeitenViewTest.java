/*
 * Exercises the feed, category and entry sub-views of one JavaNeuigkeitenView. The helpers create
 * objects with a null id and return whatever id add hands back, or null if nothing was stored.
 * JUnit 4 creates a new test instance for each test method, so each test starts with an empty
 * view.
 */
package de.welnetra.modules.neuigkeiten.db.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.welnetra.modules.neuigkeiten.db.objects.Category;
import de.welnetra.modules.neuigkeiten.db.objects.Feed;
import de.welnetra.modules.neuigkeiten.db.objects.FeedEntry;
import de.welnetra.modules.neuigkeiten.db.view.FeedEntryView;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.Test;

public class JavaNeuigkeitenViewTest {
	private JavaNeuigkeitenView view = new JavaNeuigkeitenView();

	private String addFeed(String url, String categoryId) {
		Feed feed = new Feed(null);
		feed.setUrl(url);
		feed.addCategory(categoryId);
		return view.getFeedView().add(feed);
	}

	private String addCategory(String ownerId) {
		Category c = new Category(null);
		c.setOwnerId(ownerId);
		return view.getCategoryView().add(c);
	}

	private String addEntry(String link, String ownerId, String feedId, long version, boolean read) {
		FeedEntry e = new FeedEntry(null, version);
		e.setLink(link);
		e.setOwnerId(ownerId);
		e.setFeedId(feedId);
		e.setRead(read);
		return view.getFeedEntryView().add(e);
	}

	private static List<String> links(Vector<FeedEntry> entries) {
		return entries.stream().map(FeedEntry::getLink).collect(Collectors.toList());
	}

	@Test
	public void aKnownUrlOnlyGetsTheNewCategory() {
		// A feed without a URL is stored first, so the URL match below has to pass over a null
		// URL.
		addFeed(null, "c0");
		String id = addFeed("http://feeds.test/a", "c1");
		// Adding the same URL again returns the existing id and appends "c2" to that feed, so no
		// second feed is created.
		assertEquals(id, addFeed("http://feeds.test/a", "c2"));
		assertEquals(List.of("c1", "c2"), view.getFeedView().get(id).getCategories());
		assertEquals(1, view.getFeedView().getFeedsOfCategory("c2").size());
		assertEquals(0, view.getFeedView().getFeedsOfCategory("c3").size());
	}

	@Test
	public void aLinkIsStoredOncePerOwner() {
		assertNotNull(addEntry("l", "anna", "f", 1, false));
		assertNotNull(addEntry("l", "bert", "f", 1, false));
		// A link is rejected only when the same owner already has it; "bert" may hold "l" next to
		// "anna", giving two stored entries.
		assertNull(addEntry("l", "anna", "f", 1, false));
		assertNull(addEntry("l", "bert", "f", 1, false));
		assertEquals(2, view.getFeedEntryView().getAll().size());
	}

	@Test
	public void entriesComeNewestFirstFilteredByOwnerFeedCategoryAndReadState() {
		String category = addCategory("anna");
		String feed = addFeed("http://feeds.test/b", category);
		addEntry("l1", "anna", feed, 1, false);
		addEntry("l3", "anna", feed, 3, true);
		addEntry("l2", "anna", feed, 2, false);
		addEntry("l4", "bert", feed, 4, false);
		addEntry("l5", "anna", "other", 5, false);
		FeedEntryView entries = view.getFeedEntryView();
		assertEquals(List.of("l3", "l2", "l1"), links(entries.getFeedEntrys(feed, "anna")));
		// A read filter of true keeps only l3; false, below, keeps l2 and l1.
		assertEquals(List.of("l3"), links(entries.getFeedEntrys(feed, "anna", true)));
		assertEquals(List.of("l3", "l2", "l1"), links(entries.getCategoryEntrys(category, "anna")));
		assertEquals(List.of("l2", "l1"), links(entries.getCategoryEntrys(category, "anna", false)));
		// getAllNew covers all of the owner's feeds but only unread entries, so l5 appears and l3
		// does not.
		assertEquals(List.of("l5", "l2", "l1"), links(entries.getAllNew("anna")));
	}

	@Test
	public void categoriesAreListedForTheirOwnerOnly() {
		String anna = addCategory("anna");
		addCategory("bert");
		assertEquals(anna, view.getCategoryView().getCategoriesByUser("anna").get(0).getId());
		assertEquals(1, view.getCategoryView().getCategoriesByUser("anna").size());
	}
}

/*
 * In-memory implementation of the news storage whose category, feed and feed entry views are
 * created lazily on first request. The feed entry view receives this object so category queries
 * can reach the feed view.
 */
package de.welnetra.modules.neuigkeiten.db.java;

import de.welnetra.abstracts.db.objects.User;
import de.welnetra.handler.ServiceHandler;
import de.welnetra.modules.neuigkeiten.db.NeuigkeitenView;
import de.welnetra.modules.neuigkeiten.db.objects.Category;
import de.welnetra.modules.neuigkeiten.db.objects.Feed;
import de.welnetra.modules.neuigkeiten.db.view.CategoryView;
import de.welnetra.modules.neuigkeiten.db.view.FeedEntryView;
import de.welnetra.modules.neuigkeiten.db.view.FeedView;

public class JavaNeuigkeitenView extends NeuigkeitenView {

	private JavaCategoryView categoryView;
	private JavaFeedView feedView;
	private JavaFeedEntryView feedentryView;

	public JavaNeuigkeitenView() {
		// Seed a default category with two feeds for the admin user
		String adminId = null;
		// Usernames are lowercased before comparing, so Admin or ADMIN also match and the first
		// match wins. Without such a user nothing is seeded.
		for (User u : ServiceHandler.getDatabaseView().getUserView().getAll()) {
			if (u.getUsername().toLowerCase().equals("admin")) {
				adminId = u.getId();
				break;
			}
		}
		if (adminId == null) {
			return;
		}
		Category cat = new Category(null);
		cat.setName("Technik");
		cat.setOwnerId(adminId);
		// The id returned by add links both seeded feeds to this category; Category(null) gets its
		// real id only here.
		String catId = this.getCategoryView().add(cat);
		Feed golem = new Feed(null);
		golem.setName("Golem.de");
		golem.setUrl("http://rss.golem.de/rss.php?feed=RSS2.0");
		golem.addCategory(catId);
		// Adding a new feed calls FeedCrawler.getFeedData, so construction calls it once per
		// seeded feed.
		this.getFeedView().add(golem);
		Feed heise = new Feed(null);
		heise.setName("Heise");
		heise.setUrl("http://www.heise.de/newsticker/heise-atom.xml");
		heise.addCategory(catId);
		this.getFeedView().add(heise);
	}

	@Override
	public CategoryView getCategoryView() {
		if (categoryView == null) {
			categoryView = new JavaCategoryView();
		}
		return categoryView;
	}

	@Override
	public FeedView getFeedView() {
		if (feedView == null) {
			feedView = new JavaFeedView();
		}
		return feedView;
	}

	@Override
	public FeedEntryView getFeedEntryView() {
		if (feedentryView == null) {
			feedentryView = new JavaFeedEntryView(this);
		}
		return feedentryView;
	}
}

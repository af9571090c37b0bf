/*
 * In-memory feed store that treats the URL as a feed's identity. Adding a known URL merges
 * categories into the stored feed, while a new feed gets an id, is stored and is handed to
 * FeedCrawler.getFeedData within the same call.
 */
package de.welnetra.modules.neuigkeiten.db.java;

import de.welnetra.db.java.utils.JavaHelper;
import de.welnetra.modules.neuigkeiten.db.objects.Feed;
import de.welnetra.modules.neuigkeiten.db.view.FeedView;
import de.welnetra.modules.neuigkeiten.utils.FeedCrawler;

import java.util.UUID;
import java.util.Vector;

public class JavaFeedView extends FeedView {

	private Vector<Feed> feeds = new Vector<>();

	@Override
	public String add(Feed data) {
		if (data == null) {
			return null;
		}
		Feed known = null;
		// An already known URL only gets the new categories merged in
		if ((known = this.getFeedByURL(data.getUrl())) != null) {
			for (String categorie : data.getCategories()) {
				known.addCategory(categorie);
			}
			// The merged feed is written back through edit; its result decides between returning
			// the known id and null.
			known = this.edit(known);
			if (known != null) {
				return known.getId();
			} else {
				return null;
			}
		}
		data.setId(UUID.randomUUID().toString());
		feeds.add(data);
		// Called after the feed is stored, so the feed is already findable by id and URL while
		// getFeedData runs.
		FeedCrawler.getFeedData(data);
		return data.getId();
	}

	@Override
	public Feed edit(Feed data) {
		return JavaHelper.edit(data, feeds);
	}

	@Override
	public Feed get(String id) {
		return JavaHelper.get(id, feeds);
	}

	@Override
	public Vector<Feed> getAll() {
		return feeds;
	}

	@Override
	public boolean remove(String id) {
		return JavaHelper.remove(id, feeds);
	}

	@Override
	public Vector<Feed> getFeedsOfCategory(String categoryId) {
		Vector<Feed> result = new Vector<>();
		for (Feed f : this.getAll()) {
			if (f.getCategories().contains(categoryId)) {
				result.add(f);
			}
		}
		return result;
	}

	@Override
	public Feed getFeedByURL(String url) {
		if (url == null) {
			return null;
		}
		for (Feed f : this.getAll()) {
			// Calling equals on the argument means a stored feed with a null URL never matches.
			if (url.equals(f.getUrl())) {
				return f;
			}
		}
		return null;
	}
}

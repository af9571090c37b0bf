/*
 * In-memory store of feed entries that also answers the module's per-feed, per-category and unread
 * queries. Each query filters the backing vector into a new vector and orders it through
 * sortFeedEntrysByDate. Category queries reach the feed store through the JavaNeuigkeitenView
 * passed to the constructor.
 */
package de.welnetra.modules.neuigkeiten.db.java;

import de.welnetra.abstracts.db.objects.User;
import de.welnetra.abstracts.db.utils.Pair;
import de.welnetra.abstracts.db.utils.SearchResult;
import de.welnetra.db.java.utils.JavaHelper;
import de.welnetra.modules.neuigkeiten.db.objects.Feed;
import de.welnetra.modules.neuigkeiten.db.objects.FeedEntry;
import de.welnetra.modules.neuigkeiten.db.view.FeedEntryView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;
import java.util.Vector;

public class JavaFeedEntryView extends FeedEntryView {

	private Vector<FeedEntry> entrys = new Vector<>();
	/**
	 * Owning module view, used only to look up the feeds of a category.
	 */
	private JavaNeuigkeitenView view;

	public JavaFeedEntryView(JavaNeuigkeitenView view) {
		this.view = view;
	}

	@Override
	public synchronized String add(FeedEntry data) {
		if (data == null) {
			return null;
		}
		// The id is overwritten before the duplicate check, so even a rejected entry leaves with a
		// new id it was never stored under.
		data.setId(UUID.randomUUID().toString());
		// A duplicate is a stored entry with the same link and the same owner.
		for (FeedEntry f : this.getAll()) {
			// Objects.equals lets two null links count as equal; owner ids must be non-null.
			if (Objects.equals(f.getLink(), data.getLink()) && f.getOwnerId().equals(data.getOwnerId())) {
				return null;
			}
		}
		entrys.add(data);
		return data.getId();
	}

	@Override
	public FeedEntry edit(FeedEntry data) {
		return JavaHelper.edit(data, entrys);
	}

	@Override
	public FeedEntry get(String id) {
		return JavaHelper.get(id, entrys);
	}

	@Override
	public Vector<FeedEntry> getAll() {
		return entrys;
	}

	@Override
	public boolean remove(String id) {
		return JavaHelper.remove(id, entrys);
	}

	@Override
	public Vector<Pair<SearchResult, String>> search(String search, User u) {
		return null;
	}

	/**
	 * Sorts the given vector in place by getVersion, highest first, and returns that same vector;
	 * e.g. versions 3, 7, 5 become 7, 5, 3. Only the sign of the ±10 results matters to the sort.
	 */
	private Vector<FeedEntry> sortFeedEntrysByDate(Vector<FeedEntry> entrys) {
		Collections.sort(entrys, new Comparator<FeedEntry>() {

			@Override
			public int compare(FeedEntry o1, FeedEntry o2) {
				if (o1.getVersion() > o2.getVersion()) {
					return -10;
				} else if (o1.getVersion() < o2.getVersion()) {
					return 10;
				} else {
					return 0;
				}
			}

		});
		return entrys;
	}

	@Override
	public Vector<FeedEntry> getFeedEntrys(String feedId, String userId) {
		// This local list shadows the field, so only the filtered copy is sorted and the stored
		// order stays as inserted.
		Vector<FeedEntry> entrys = new Vector<>();
		for (FeedEntry entry : getAll()) {
			if (entry.getFeedId().equals(feedId)
					&& entry.getOwnerId().equals(userId)) {
				entrys.add(entry);
			}
		}
		return sortFeedEntrysByDate(entrys);
	}

	@Override
	public Vector<FeedEntry> getFeedEntrys(String feedId, String userId,
			boolean read) {
		Vector<FeedEntry> entrys = new Vector<>();
		for (FeedEntry entry : getAll()) {
			if (entry.getFeedId().equals(feedId)
					&& entry.getOwnerId().equals(userId)
					&& (entry.isRead() == read)) {
				entrys.add(entry);
			}
		}
		return sortFeedEntrysByDate(entrys);
	}

	@Override
	public Vector<FeedEntry> getAllNew(String userId) {
		Vector<FeedEntry> entrys = new Vector<>();
		for (FeedEntry entry : getAll()) {
			// Spans every feed of the owner; only the owner and the read flag are checked.
			if (entry.getOwnerId().equals(userId) && !entry.isRead()) {
				entrys.add(entry);
			}
		}
		return sortFeedEntrysByDate(entrys);
	}

	@Override
	public Vector<FeedEntry> getCategoryEntrys(String categorieId, String userId) {
		Vector<FeedEntry> entrys = new Vector<>();
		Vector<Feed> feeds = this.view.getFeedView().getFeedsOfCategory(
				categorieId);
		for (Feed feed : feeds) {
			// Each feed's entries come back already sorted; the merged list is sorted again at the
			// end so entries of different feeds interleave by version.
			for (FeedEntry entry : this.getFeedEntrys(feed.getId(), userId)) {
				entrys.add(entry);
			}
		}
		return sortFeedEntrysByDate(entrys);
	}

	@Override
	public Vector<FeedEntry> getCategoryEntrys(String categorieId,
			String userId, boolean read) {
		Vector<FeedEntry> entrys = new Vector<>();
		Vector<Feed> feeds = this.view.getFeedView().getFeedsOfCategory(
				categorieId);
		for (Feed feed : feeds) {
			for (FeedEntry entry : this.getFeedEntrys(feed.getId(), userId)) {
				// Read filtering happens after the per-feed lookup, reusing the two-argument
				// getFeedEntrys.
				if (entry.isRead() == read) {
					entrys.add(entry);
				}
			}
		}
		return sortFeedEntrysByDate(entrys);
	}

	@Override
	public FeedEntry getFeedEntryByUrl(String url) {
		// The first entry with this link is returned, whatever its owner; a null url matches an
		// entry with a null link.
		for (FeedEntry f : this.getAll()) {
			if (Objects.equals(f.getLink(), url)) {
				return f;
			}
		}
		return null;
	}
}

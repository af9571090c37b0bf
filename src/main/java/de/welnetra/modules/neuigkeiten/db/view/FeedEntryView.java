/*
 * Abstract data-access view for feed entries. On top of the generic add, edit, find, remove and
 * search contracts it adds per-user queries by feed, by category and for new entries, plus a
 * lookup by link.
 */
package de.welnetra.modules.neuigkeiten.db.view;

import de.welnetra.abstracts.db.views.definition.AddableView;
import de.welnetra.abstracts.db.views.definition.EditableView;
import de.welnetra.abstracts.db.views.definition.FindableView;
import de.welnetra.abstracts.db.views.definition.RemoveableView;
import de.welnetra.abstracts.db.views.definition.SearchableView;
import de.welnetra.modules.neuigkeiten.db.objects.FeedEntry;

import java.util.Vector;

public abstract class FeedEntryView implements AddableView<FeedEntry>, EditableView<FeedEntry>, FindableView<FeedEntry>, RemoveableView<FeedEntry>, SearchableView {
	/**
	 * Returns a fixed label for the tab that shows this view's search results.
	 */
	public String getTabName() {
		return "Neuigkeiten";
	}

	public abstract Vector<FeedEntry> getAllNew(String userId);

	public abstract Vector<FeedEntry> getFeedEntrys(String feedId, String userId);

	public abstract Vector<FeedEntry> getCategoryEntrys(String categoryId, String userId);

	/**
	 * These overloads take an includeRead flag; the two-argument forms leave that choice to the
	 * implementation.
	 */
	public abstract Vector<FeedEntry> getFeedEntrys(String feedId, String userId, boolean includeRead);

	public abstract Vector<FeedEntry> getCategoryEntrys(String categoryId, String userId, boolean includeRead);

	public abstract FeedEntry getFeedEntryByUrl(String url);
}

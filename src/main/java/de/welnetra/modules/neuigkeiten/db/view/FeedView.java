/*
 * Abstract data-access view for feeds. It extends the generic add, edit, find and remove contracts
 * with listing the feeds of one category and finding a feed by its URL.
 */
package de.welnetra.modules.neuigkeiten.db.view;

import de.welnetra.abstracts.db.views.definition.AddableView;
import de.welnetra.abstracts.db.views.definition.EditableView;
import de.welnetra.abstracts.db.views.definition.FindableView;
import de.welnetra.abstracts.db.views.definition.RemoveableView;
import de.welnetra.modules.neuigkeiten.db.objects.Feed;

import java.util.Vector;

public abstract class FeedView implements AddableView<Feed>, EditableView<Feed>, FindableView<Feed>, RemoveableView<Feed> {
	public abstract Vector<Feed> getFeedsOfCategory(String categoryId);

	public abstract Feed getFeedByURL(String url);
}

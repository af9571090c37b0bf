/*
 * Search a view can offer: given the search text and the asking user, it returns hits paired with
 * strings.
 */
package de.welnetra.abstracts.db.views.definition;

import de.welnetra.abstracts.db.objects.User;
import de.welnetra.abstracts.db.utils.Pair;
import de.welnetra.abstracts.db.utils.SearchResult;

import java.util.Vector;

public interface SearchableView {
	public Vector<Pair<SearchResult, String>> search(String search, User u);
}

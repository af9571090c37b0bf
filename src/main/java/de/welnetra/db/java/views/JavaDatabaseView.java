/*
 * Holds the one in-memory user store and collects the searchable views that modules register. The
 * views go into a synchronized Vector, so several threads can register at once; they are only
 * stored here.
 */
package de.welnetra.db.java.views;

import de.welnetra.abstracts.db.views.DatabaseView;
import de.welnetra.abstracts.db.views.UserView;
import de.welnetra.abstracts.db.views.definition.SearchableView;

import java.util.Vector;

/**
 * In-memory database of the application.
 */
public class JavaDatabaseView extends DatabaseView {

	private JavaUserView userView = new JavaUserView();
	private Vector<SearchableView> searchableViews = new Vector<>();

	@Override
	public UserView getUserView() {
		return userView;
	}

	@Override
	public void addSearchableView(SearchableView view) {
		searchableViews.add(view);
	}
}

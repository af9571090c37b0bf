package de.welnetra.abstracts.db.views;

import de.welnetra.abstracts.db.views.definition.SearchableView;

/**
 * The application's database: its views, and the views of the modules that can be searched.
 */
public abstract class DatabaseView {

	public abstract UserView getUserView();

	public abstract void addSearchableView(SearchableView view);
}

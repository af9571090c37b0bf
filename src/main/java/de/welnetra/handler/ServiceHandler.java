/*
 * Creates the single in-memory database on the first request, not before. The method is
 * synchronized, so concurrent first callers share one instance.
 */
package de.welnetra.handler;

import de.welnetra.abstracts.db.views.DatabaseView;
import de.welnetra.db.java.views.JavaDatabaseView;

public class ServiceHandler {
	private static DatabaseView database;

	public static synchronized DatabaseView getDatabaseView() {
		if (database == null) {
			database = new JavaDatabaseView();
		}
		return database;
	}
}

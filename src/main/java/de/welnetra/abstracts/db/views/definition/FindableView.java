/*
 * Lookup of one stored object by its id, and a listing of all of them.
 */
package de.welnetra.abstracts.db.views.definition;

import java.util.Vector;

public interface FindableView<T> {
	public T get(String id);

	public Vector<T> getAll();
}

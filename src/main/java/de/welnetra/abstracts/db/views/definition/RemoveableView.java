/*
 * Removal of one stored object by its id, answered with a boolean.
 */
package de.welnetra.abstracts.db.views.definition;

public interface RemoveableView<T> {
	public boolean remove(String id);
}

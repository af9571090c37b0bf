package de.welnetra.abstracts.db.views.definition;

public interface AddableView<T> {
	/**
	 * Stores the object and returns its new id, or null when it is not stored.
	 */
	public String add(T data);
}

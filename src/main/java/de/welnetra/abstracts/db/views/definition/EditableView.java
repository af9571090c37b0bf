package de.welnetra.abstracts.db.views.definition;

public interface EditableView<T> {
	/**
	 * Replaces the stored object of the same id; null when there is none.
	 */
	public T edit(T data);
}

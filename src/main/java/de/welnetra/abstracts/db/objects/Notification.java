/*
 * Stored notification object that carries only the id and version kept by its base class.
 */
package de.welnetra.abstracts.db.objects;

import de.welnetra.abstracts.db.objects.definition.DatabaseObject;

public class Notification extends DatabaseObject {
	private static final long serialVersionUID = 1L;

	public Notification(String id) {
		super(id);
	}
}

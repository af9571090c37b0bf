/*
 * News category stored with a display name and the id of the user who owns it. The constructor
 * takes only the id, so both fields stay null until they are set.
 */
package de.welnetra.modules.neuigkeiten.db.objects;

import de.welnetra.abstracts.db.objects.definition.DatabaseObject;

public class Category extends DatabaseObject {
	private static final long serialVersionUID = 1L;
	private String name;
	private String ownerId;

	public Category(String id) {
		super(id);
	}

	public String getName() {
		return this.name;
	}

	public String getOwnerId() {
		return this.ownerId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
}

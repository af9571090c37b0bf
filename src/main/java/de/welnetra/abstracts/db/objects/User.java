/*
 * Stored user with an id from the base class and a username; sign-in finds users by matching this
 * username.
 */
package de.welnetra.abstracts.db.objects;

import de.welnetra.abstracts.db.objects.definition.DatabaseObject;

public class User extends DatabaseObject {
	private static final long serialVersionUID = 1L;
	private String username;

	public User(String id, String username) {
		super(id);
		this.username = username;
	}

	public String getUsername() {
		return this.username;
	}
}

/*
 * Keeps users in a synchronized Vector and finds them by id through JavaHelper's linear scan.
 * getAll hands out the live vector itself, so adding to the returned list adds a user.
 */
package de.welnetra.db.java.views;

import de.welnetra.abstracts.db.objects.User;
import de.welnetra.abstracts.db.views.UserView;
import de.welnetra.db.java.utils.JavaHelper;

import java.util.UUID;
import java.util.Vector;

/**
 * In-memory user store; it starts with the user admin.
 */
public class JavaUserView extends UserView {

	private Vector<User> users = new Vector<>();

	public JavaUserView() {
		// The admin gets a fresh random id on each start.
		users.add(new User(UUID.randomUUID().toString(), "admin"));
	}

	@Override
	public User get(String id) {
		return JavaHelper.get(id, users);
	}

	@Override
	public Vector<User> getAll() {
		return users;
	}
}

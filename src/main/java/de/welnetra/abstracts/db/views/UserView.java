/*
 * Read-only user store contract: lookup by id and a listing of all users.
 */
package de.welnetra.abstracts.db.views;

import de.welnetra.abstracts.db.objects.User;
import de.welnetra.abstracts.db.views.definition.FindableView;

public abstract class UserView implements FindableView<User> {
}

/*
 * Contract of the notification store: add, edit, get, list and remove notifications by id. It also
 * lists the notifications of one user, looked up by that user's id.
 */
package de.welnetra.abstracts.db.views;

import de.welnetra.abstracts.db.objects.Notification;
import de.welnetra.abstracts.db.views.definition.AddableView;
import de.welnetra.abstracts.db.views.definition.EditableView;
import de.welnetra.abstracts.db.views.definition.FindableView;
import de.welnetra.abstracts.db.views.definition.RemoveableView;

import java.util.Vector;

public abstract class NotificationView implements AddableView<Notification>, EditableView<Notification>, FindableView<Notification>, RemoveableView<Notification> {
	public abstract Vector<Notification> getNotificationsForUser(String userId);
}

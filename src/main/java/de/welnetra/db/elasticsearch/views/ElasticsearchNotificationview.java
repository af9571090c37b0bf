/*
 * Notification view in the Elasticsearch package whose methods all return fixed values: null for
 * add, edit, get, getAll and getNotificationsForUser, and false for remove.
 */
package de.welnetra.db.elasticsearch.views;

import de.welnetra.abstracts.db.objects.Notification;
import de.welnetra.abstracts.db.views.NotificationView;

import java.util.Vector;

public class ElasticsearchNotificationview extends NotificationView {

	@Override
	public String add(Notification data) {
		return null;
	}

	@Override
	public Notification edit(Notification data) {
		return null;
	}

	@Override
	public Notification get(String id) {
		return null;
	}

	@Override
	public Vector<Notification> getAll() {
		return null;
	}

	@Override
	public boolean remove(String id) {
		return false;
	}

	/**
	 * Callers get null here, not an empty vector, for every user id.
	 */
	@Override
	public Vector<Notification> getNotificationsForUser(String userId) {
		return null;
	}

}

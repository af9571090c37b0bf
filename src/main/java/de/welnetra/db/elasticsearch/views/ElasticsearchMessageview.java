/*
 * Message view in the Elasticsearch package that keeps no data: search, add, edit, get, getAll,
 * getMessagesForUser and getUnreadMessagesForUser return null for any argument, and remove returns
 * false.
 */
package de.welnetra.db.elasticsearch.views;

import de.welnetra.abstracts.db.objects.Message;
import de.welnetra.abstracts.db.objects.User;
import de.welnetra.abstracts.db.utils.Pair;
import de.welnetra.abstracts.db.utils.SearchResult;
import de.welnetra.abstracts.db.views.MessageView;

import java.util.Vector;

public class ElasticsearchMessageview extends MessageView {

	/**
	 * Returns null rather than an empty vector, so callers that iterate the result must check for
	 * null first.
	 */
	@Override
	public Vector<Pair<SearchResult, String>> search(String search, User u) {
		return null;
	}

	@Override
	public String add(Message data) {
		return null;
	}

	@Override
	public Message edit(Message data) {
		return null;
	}

	@Override
	public Message get(String id) {
		return null;
	}

	@Override
	public Vector<Message> getAll() {
		return null;
	}

	@Override
	public boolean remove(String id) {
		return false;
	}

	@Override
	public Vector<Message> getMessagesForUser(String id) {
		return null;
	}

	@Override
	public Vector<Message> getUnreadMessagesForUser(String id) {
		return null;
	}

}

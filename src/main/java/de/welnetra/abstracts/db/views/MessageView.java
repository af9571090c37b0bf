/*
 * Contract of the message store: add, edit, get, list and remove messages by id, and take part in
 * search. It also lists one user's messages, or only the unread ones, by that user's id.
 */
package de.welnetra.abstracts.db.views;

import de.welnetra.abstracts.db.objects.Message;
import de.welnetra.abstracts.db.views.definition.AddableView;
import de.welnetra.abstracts.db.views.definition.EditableView;
import de.welnetra.abstracts.db.views.definition.FindableView;
import de.welnetra.abstracts.db.views.definition.RemoveableView;
import de.welnetra.abstracts.db.views.definition.SearchableView;

import java.util.Vector;

public abstract class MessageView implements AddableView<Message>, EditableView<Message>, FindableView<Message>, RemoveableView<Message>, SearchableView {
	public abstract Vector<Message> getMessagesForUser(String id);

	public abstract Vector<Message> getUnreadMessagesForUser(String id);
}

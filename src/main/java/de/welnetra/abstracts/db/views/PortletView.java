/*
 * Contract of the portlet store: add, edit, get, list and remove portlets by id. It also lists the
 * portlets open to one user, by that user's id.
 */
package de.welnetra.abstracts.db.views;

import de.welnetra.abstracts.db.objects.Portlet;
import de.welnetra.abstracts.db.views.definition.AddableView;
import de.welnetra.abstracts.db.views.definition.EditableView;
import de.welnetra.abstracts.db.views.definition.FindableView;
import de.welnetra.abstracts.db.views.definition.RemoveableView;

import java.util.Vector;

public abstract class PortletView implements AddableView<Portlet>, EditableView<Portlet>, FindableView<Portlet>, RemoveableView<Portlet> {
	public abstract Vector<Portlet> getPossiblePortletsForUser(String id);
}

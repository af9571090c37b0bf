/*
 * Portlet view in the Elasticsearch package that stores nothing; each method returns null except
 * remove, which returns false for any id.
 */
package de.welnetra.db.elasticsearch.views;

import de.welnetra.abstracts.db.objects.Portlet;
import de.welnetra.abstracts.db.views.PortletView;

import java.util.Vector;

public class ElasticsearchPortletview extends PortletView {

	@Override
	public String add(Portlet data) {
		return null;
	}

	@Override
	public Portlet edit(Portlet data) {
		return null;
	}

	@Override
	public Portlet get(String id) {
		return null;
	}

	@Override
	public boolean remove(String id) {
		return false;
	}

	/**
	 * Yields null for any user id, so callers must null-check before iterating.
	 */
	@Override
	public Vector<Portlet> getPossiblePortletsForUser(String id) {
		return null;
	}

	@Override
	public Vector<Portlet> getAll() {
		return null;
	}

}

/*
 * Database object for a news feed that holds a display name, a source URL and the ids of the
 * categories it belongs to. Category membership can be changed one id at a time or replaced as a
 * whole list.
 */
package de.welnetra.modules.neuigkeiten.db.objects;

import de.welnetra.abstracts.db.objects.definition.DatabaseObject;

import java.util.Vector;

public class Feed extends DatabaseObject implements Cloneable {
	private static final long serialVersionUID = 4103161216275028704L;
	private String name;
	private String url;
	private Vector<String> categories = new Vector<String>();

	public Feed(String id) {
		super(id);
	}

	public Feed(String id, long version) {
		super(id, version);
	}

	public String getName() {
		return this.name;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Returns the live vector rather than a copy, so callers that add or remove through it change
	 * this feed directly.
	 */
	public Vector<String> getCategories() {
		return this.categories;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void addCategory(String categorieId) {
		this.categories.add(categorieId);
	}

	public boolean removeCategory(String categorieId) {
		return this.categories.remove(categorieId);
	}

	/**
	 * Replaces the list reference itself, so later addCategory and removeCategory calls act on the
	 * vector passed in here.
	 */
	public void setCategories(Vector<String> categoryIds) {
		this.categories = categoryIds;
	}
}

/*
 * In-memory category store kept in a Vector; lookup, edit and removal by id go through the shared
 * JavaHelper utilities, and categories can be listed by owner.
 */
package de.welnetra.modules.neuigkeiten.db.java;

import de.welnetra.db.java.utils.JavaHelper;
import de.welnetra.modules.neuigkeiten.db.objects.Category;
import de.welnetra.modules.neuigkeiten.db.view.CategoryView;

import java.util.UUID;
import java.util.Vector;

public class JavaCategoryView extends CategoryView {

	private Vector<Category> categories = new Vector<>();

	@Override
	public String add(Category data) {
		// Any id already on the category is replaced by a fresh random UUID, which is also the
		// return value.
		data.setId(UUID.randomUUID().toString());
		categories.add(data);
		return data.getId();
	}

	@Override
	public Category edit(Category data) {
		return JavaHelper.edit(data, categories);
	}

	@Override
	public Category get(String id) {
		return JavaHelper.get(id, categories);
	}

	@Override
	public Vector<Category> getAll() {
		// Returns the backing vector itself, so callers' changes alter the store.
		return categories;
	}

	@Override
	public boolean remove(String id) {
		return JavaHelper.remove(id, categories);
	}

	@Override
	public Vector<Category> getCategoriesByUser(String userID) {
		Vector<Category> result = new Vector<>();
		for (Category c : categories) {
			// Each stored category needs a non-null owner id, since getOwnerId() is dereferenced.
			if (c.getOwnerId().equals(userID)) {
				result.add(c);
			}
		}
		return result;
	}
}

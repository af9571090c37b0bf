/*
 * Abstract data-access view for categories. It combines the shared add, edit, find and remove
 * contracts and adds a lookup of the categories that belong to one user.
 */
package de.welnetra.modules.neuigkeiten.db.view;

import de.welnetra.abstracts.db.views.definition.AddableView;
import de.welnetra.abstracts.db.views.definition.EditableView;
import de.welnetra.abstracts.db.views.definition.FindableView;
import de.welnetra.abstracts.db.views.definition.RemoveableView;
import de.welnetra.modules.neuigkeiten.db.objects.Category;

import java.util.Vector;

public abstract class CategoryView implements AddableView<Category>, EditableView<Category>, FindableView<Category>, RemoveableView<Category> {
	public abstract Vector<Category> getCategoriesByUser(String userId);
}

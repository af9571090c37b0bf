package de.welnetra.db.java.utils;

import de.welnetra.abstracts.db.objects.definition.DatabaseObject;

import java.util.Vector;

/**
 * Edit, get and remove over the vector of an in-memory view, matched by id.
 */
public class JavaHelper {

	/**
	 * Puts data in the place of the stored object with its id; null when the id is unknown.
	 */
	public static <T extends DatabaseObject> T edit(T data, Vector<T> list) {
		synchronized (list) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getId().equals(data.getId())) {
					list.set(i, data);
					return data;
				}
			}
		}
		return null;
	}

	public static <T extends DatabaseObject> T get(String id, Vector<T> list) {
		synchronized (list) {
			for (T t : list) {
				if (t.getId().equals(id)) {
					return t;
				}
			}
		}
		return null;
	}

	public static <T extends DatabaseObject> boolean remove(String id, Vector<T> list) {
		T t = get(id, list);
		return t != null && list.remove(t);
	}
}

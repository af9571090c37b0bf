package de.welnetra.abstracts.db.objects.definition;

import java.io.Serializable;

/**
 * Base of every stored object: an id and a version.
 */
public abstract class DatabaseObject implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String id;
	private long version;

	public DatabaseObject(String id) {
		this.id = id;
	}

	public DatabaseObject(String id, long version) {
		this.id = id;
		this.version = version;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getVersion() {
		return this.version;
	}

	/**
	 * A copy of this object with the same field values, to be stored apart from it.
	 */
	public DatabaseObject makeClone() {
		try {
			return (DatabaseObject) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Plain holder of one news item: title, content, link, image URL, the ids of its feed and its
 * owner, and a read flag. The base class has no setter for the version, so the version is fixed by
 * this constructor. Every other field starts as null or false and is filled through setters.
 */
package de.welnetra.modules.neuigkeiten.db.objects;

import de.welnetra.abstracts.db.objects.definition.DatabaseObject;

/**
 * One entry of a feed, stored once per owner; its version is the time it was published.
 */
public class FeedEntry extends DatabaseObject {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String link;
	private String image;
	private String feedId;
	private String ownerId;
	/**
	 * Starts false, so a new entry is unread until it is marked.
	 */
	private boolean read;

	public FeedEntry(String id, long version) {
		super(id, version);
	}

	public String getTitle() {
		return this.title;
	}

	public String getContent() {
		return this.content;
	}

	public String getLink() {
		return this.link;
	}

	public String getImage() {
		return this.image;
	}

	public String getFeedId() {
		return this.feedId;
	}

	public String getOwnerId() {
		return this.ownerId;
	}

	public boolean isRead() {
		return this.read;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}

/*
 * Settings view in the Elasticsearch package: edit, get and getAll return null, and a private
 * helper maps an Elasticsearch get response to a Settings object.
 */
package de.welnetra.db.elasticsearch.views;

import de.welnetra.abstracts.db.objects.Settings;
import de.welnetra.abstracts.db.views.SettingsView;

import java.util.Vector;

import org.elasticsearch.action.get.GetResponse;

public class ElasticsearchSettingsview extends SettingsView {

	@Override
	public Settings edit(Settings data) {
		return null;
	}

	@Override
	public Settings get(String id) {
		return null;
	}

	@Override
	public Vector<Settings> getAll() {
		return null;
	}

	/**
	 * Only the response's document id is carried over; no source fields of the response are read.
	 */
	private Settings responseToSettings(GetResponse response) {
		Settings settings = new Settings(response.getId());
		return settings;
	}
}

/*
 * Settings store contract: settings can be fetched, listed and edited, but not added or removed.
 */
package de.welnetra.abstracts.db.views;

import de.welnetra.abstracts.db.objects.Settings;
import de.welnetra.abstracts.db.views.definition.EditableView;
import de.welnetra.abstracts.db.views.definition.FindableView;

public abstract class SettingsView implements EditableView<Settings>, FindableView<Settings> {
}

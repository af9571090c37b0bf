/*
 * Abstract access point for the news module's storage, giving one view each for categories, feeds
 * and feed entries; JavaNeuigkeitenView implements it in memory.
 */
package de.welnetra.modules.neuigkeiten.db;

import de.welnetra.modules.neuigkeiten.db.view.CategoryView;
import de.welnetra.modules.neuigkeiten.db.view.FeedEntryView;
import de.welnetra.modules.neuigkeiten.db.view.FeedView;

public abstract class NeuigkeitenView {

	public abstract CategoryView getCategoryView();

	public abstract FeedView getFeedView();

	public abstract FeedEntryView getFeedEntryView();

}

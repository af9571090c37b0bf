/*
 * Lazily creates a single JavaNeuigkeitenView on the first request and returns that same instance
 * afterwards. The method is synchronized, so concurrent first callers cannot create two instances.
 */
package de.welnetra.modules.neuigkeiten.utils;

import de.welnetra.modules.neuigkeiten.db.NeuigkeitenView;
import de.welnetra.modules.neuigkeiten.db.java.JavaNeuigkeitenView;

public class NeuigkeitenHandler {
	private static NeuigkeitenView neuigkeiten;

	public static synchronized NeuigkeitenView getNeuigkeitenView() {
		if (neuigkeiten == null) {
			neuigkeiten = new JavaNeuigkeitenView();
		}
		return neuigkeiten;
	}
}

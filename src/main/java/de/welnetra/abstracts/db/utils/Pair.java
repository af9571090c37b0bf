package de.welnetra.abstracts.db.utils;

/**
 * A pair of values, as a search hands out its results.
 */
public class Pair<K, V> {
}

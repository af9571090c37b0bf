package de.welnetra.abstracts.db.utils;

/**
 * One hit of a search.
 */
public class SearchResult {
}

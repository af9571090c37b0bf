/*
 * Downloads stored feeds and turns each entry into a FeedEntry with a title, an escaped summary,
 * the extracted article text and the first image. One copy of each entry is stored for every
 * distinct owner of the feed's categories. The daemon thread built by the constructor runs a
 * shared loop that crawls all feeds and then sleeps for five minutes. getFeedData crawls a single
 * feed once on its own daemon thread. Both paths go through crawlFeed and reach storage through
 * NeuigkeitenHandler's view.
 */
package de.welnetra.modules.neuigkeiten.utils;

import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FeedFetcher;
import com.sun.syndication.fetcher.FetcherException;
import com.sun.syndication.fetcher.impl.FeedFetcherCache;
import com.sun.syndication.fetcher.impl.HashMapFeedInfoCache;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;
import com.sun.syndication.io.FeedException;

import de.l3s.boilerpipe.BoilerpipeProcessingException;
import de.l3s.boilerpipe.extractors.ArticleExtractor;
import de.welnetra.modules.neuigkeiten.db.objects.Category;
import de.welnetra.modules.neuigkeiten.db.objects.Feed;
import de.welnetra.modules.neuigkeiten.db.objects.FeedEntry;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FeedCrawler extends Thread implements Runnable {
	private static final long WAITTIMEINMILIS = 5 * 60 * 1000; // 5 Minuten

	/**
	 * Replaces the five HTML-special characters with entities so that feed text is shown
	 * literally. For example "a<b" becomes "a&lt;b", and null stays null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/*
	 * Ließt Daten aus dem Feed heraus
	 */
	private static boolean crawlFeed(Feed f) {
		try {
			// get all Subscriber
			Vector<String> owner = new Vector<String>();
			// Collects the distinct owners of the feed's categories. Categories that cannot be
			// found are skipped, and a user who owns two of the categories is added only once.
			for (String cid : f.getCategories()) {
				Category c = NeuigkeitenHandler.getNeuigkeitenView().getCategoryView().get(cid);
				if (c != null && !owner.contains(c.getOwnerId())) {
					owner.add(c.getOwnerId());
				}
			}

			// Create the URL and fetch feed
			URL feedUrl = new URL(f.getUrl());

			// Create the cache
			FeedFetcherCache feedInfoCache = HashMapFeedInfoCache.getInstance();

			// Create the feed fetcher
			FeedFetcher fetcher = new HttpURLFeedFetcher(feedInfoCache);

			// Fetch the feed
			SyndFeed feed = fetcher.retrieveFeed(feedUrl);

			List<SyndEntry> feeds = feed.getEntries();
			for (SyndEntry entry : feeds) {
				// Without a published date the updated date counts, without both the time of the crawl
				Date date = entry.getPublishedDate() != null ? entry.getPublishedDate() : entry.getUpdatedDate();
				// The entry is created with a null id, and the chosen date in milliseconds is
				// passed as the second constructor argument.
				FeedEntry fentry = new FeedEntry(null, date != null ? date.getTime() : System.currentTimeMillis());
				fentry.setTitle(entry.getTitle());
				// Cuts from an optional "(" before a "<" through the end of the line, provided a
				// ">" follows on that line. For example "Intro (<a>more</a>)" becomes "Intro ". A
				// missing description gives an empty string.
				fentry.setContent(escapeHtml(entry.getDescription() != null ? entry.getDescription().getValue().replaceAll("\\(?<.*>.*", "") : ""));

				// Article extraction is optional: a malformed link or a Boilerpipe failure is
				// printed, and the entry then keeps only the escaped summary.
				try {
					URL url = new URL(entry.getLink());
					String currentContent = fentry.getContent();
					// text in html
					String text = ArticleExtractor.INSTANCE.getText(url);
					// Removes the escaped summary once from the article text so it does not appear
					// twice; Pattern.quote makes the summary match literally. Newlines then become
					// line-break tags.
					text = escapeHtml(text).replaceFirst(Pattern.quote(currentContent), "").replaceAll("\n", "</br>");

					// Builds the content as the summary in a spoiler block, followed by a toggle
					// button and the full article text.
					fentry.setContent("<div class=\"rss-spoiler\">" + currentContent + "</div>" + "<button class=\"btn btn-default open-rss-content\">" + "<i class=\"entypo-plus\"></i>" + "</button>" + "<div class=\"rss-content\"><p>" + text + "</p></div>");
				} catch (BoilerpipeProcessingException | MalformedURLException e) {
					e.printStackTrace();
				}

				fentry.setLink(entry.getLink());
				fentry.setFeedId(f.getId());
				fentry.setRead(false);

				List<SyndContent> content = entry.getContents();
				// Each content block overwrites the image, so when several blocks contain images,
				// the first img of the last such block is kept.
				for (SyndContent con : content) {
					Document doc = Jsoup.parse(con.getValue());
					Elements el = doc.getElementsByTag("img");
					if (el != null) {
						Element img = el.first();
						if (img != null) {
							fentry.setImage(img.attr("src"));
						}
					}
				}

				// eintragen
				for (String user : owner) {
					// Each owner gets a separate clone carrying their own owner id, so one article
					// is added once per owner; the template entry itself is not stored.
					FeedEntry userEntry = (FeedEntry) fentry.makeClone();
					userEntry.setOwnerId(user);
					NeuigkeitenHandler.getNeuigkeitenView().getFeedEntryView().add(userEntry);
				}
			}

			// Returns true once all entries are handled; URL, I/O, fetch or parse failures return
			// false instead. The callers in this class ignore the result.
			return true;
		} catch (IllegalArgumentException | IOException | FeedException | FetcherException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shared body of the crawler thread. The outer loop restarts the crawl-and-sleep loop whenever
	 * a ConcurrentModificationException escapes, so the thread keeps running. An interrupted sleep
	 * is printed and the next pass starts.
	 */
	private static Runnable runnable = new Runnable() {
		public void run() {
			while (true) {
				try {
					while (true) {
						System.out.println("Feed Crawler lauf initialisiert");

						// Iterates a clone of the view's feed list rather than the view's own
						// collection.
						List<Feed> list = Collections.synchronizedList((List<Feed>) NeuigkeitenHandler.getNeuigkeitenView().getFeedView().getAll().clone());
						synchronized (list) { // Synchronizing on the list
							for (Feed f : list) { // must be in synchronized
								crawlFeed(f); // block
							}
						}
						try {
							Thread.sleep(FeedCrawler.WAITTIMEINMILIS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (ConcurrentModificationException e) {
				}
			}
		}
	};

	/**
	 * Crawls one feed at once on a new daemon thread instead of waiting for the next periodic
	 * pass. A ConcurrentModificationException thrown there is swallowed.
	 */
	public static void getFeedData(final Feed f) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				System.out.println("neuer Feed hinzugefügt");

				// Daten ermitteln
				try {
					crawlFeed(f);
				} catch (ConcurrentModificationException e) {
				}

			}
		});
		t.setDaemon(true);
		t.setName("Neuigkeiten-Modul-SUB-Feed-Crawler");
		t.start();
	}

	/**
	 * The thread runs the shared static runnable, not an overridden run method. As a daemon it
	 * does not keep the JVM alive, and the handler prints any throwable that escapes.
	 */
	public FeedCrawler() {
		super(FeedCrawler.runnable);
		this.setDaemon(true);
		this.setName("Neuigkeiten-Modul-Feed-Crawler");
		this.setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				System.err.println("Unbehandelte Ausnahme in " + t.getName());
				e.printStackTrace();
			}
		});
		System.out.println("Feed Crawler initialisiert");
	}
}

/*
 * Command-line check that fetches one fixed Atom feed over HTTP and prints each entry's title. For
 * every content block of an entry it also prints the src of the first img tag in that block's
 * HTML. Failures in URL parsing, fetching or feed parsing are only printed as stack traces.
 */
package de.welnetra.modules.neuigkeiten.test;

import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FeedFetcher;
import com.sun.syndication.fetcher.FetcherException;
import com.sun.syndication.fetcher.impl.FeedFetcherCache;
import com.sun.syndication.fetcher.impl.HashMapFeedInfoCache;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;
import com.sun.syndication.io.FeedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NeuigkeitenMain {
	public static void main(String[] args) {
		try {
			URL feedUrl = new URL("http://www.heise.de/newsticker/heise-atom.xml");

			// Create the cache
			FeedFetcherCache feedInfoCache = HashMapFeedInfoCache.getInstance();

			// Create the feed fetcher
			FeedFetcher fetcher = new HttpURLFeedFetcher(feedInfoCache);

			// Fetch the feed
			SyndFeed feed = fetcher.retrieveFeed(feedUrl);

			List<SyndEntry> feeds = feed.getEntries();
			for (SyndEntry entry : feeds) {
				System.out.println("Title " + entry.getTitle());

				List<SyndContent> content = entry.getContents();
				for (SyndContent con : content) {
					// Each content value is parsed as an HTML document so its img tags can be
					// searched; only the first image of each block is printed.
					Document doc = Jsoup.parse(con.getValue());
					Elements el = doc.getElementsByTag("img");
					// first() yields null when the block has no img tag, and the inner check skips
					// that case.
					if (el != null) {
						Element img = el.first();
						if (img != null) {
							System.out.println(img.attr("src"));
						}
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FeedException e) {
			e.printStackTrace();
		} catch (FetcherException e) {
			e.printStackTrace();
		}
	}
}

package nl.matshofman.saxrssreader;

import java.util.ArrayList;

/**
 * Stand-in for the saxrssreader library, which no registry serves: the items of a feed.
 */
public class RssFeed {
	private final ArrayList<RssItem> rssItems = new ArrayList<RssItem>();

	public ArrayList<RssItem> getRssItems() {
		return rssItems;
	}
}

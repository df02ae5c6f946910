package nl.matshofman.saxrssreader;

/**
 * Stand-in for the saxrssreader library, which no registry serves: one item of a feed.
 */
public class RssItem {
	private String title;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}

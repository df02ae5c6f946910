/*
 * Keeps only each item's title and link, whereas the library's reader also fills fields such as
 * the description and publication date.
 */
package nl.matshofman.saxrssreader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the saxrssreader library, which no registry serves: reads the title and link of
 * each item of an RSS feed with the platform's SAX parser.
 */
public class RssReader {
	public static RssFeed read(URL url) throws IOException, SAXException, ParserConfigurationException {
		final RssFeed feed = new RssFeed();
		InputStream in = url.openStream();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private final StringBuilder text = new StringBuilder();
				private RssItem item;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					text.setLength(0);
					if (qName.equals("item")) {
						item = new RssItem();
					}
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					if (item == null) {
						return;
					}
					if (qName.equals("item")) {
						feed.getRssItems().add(item);
						item = null;
					} else if (qName.equals("title")) {
						item.setTitle(text.toString().trim());
					} else if (qName.equals("link")) {
						item.setLink(text.toString().trim());
					}
				}
			});
		} finally {
			in.close();
		}
		return feed;
	}
}

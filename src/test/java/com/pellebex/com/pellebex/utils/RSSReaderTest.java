/*
 * Runs RSSReader on feeds written to temporary files and read through file URIs, so no network is
 * needed, and a null constructor argument is enough for reading. One test checks every field of a
 * two-item feed, including CDATA text with entities and HTML, and also checks clear. The other
 * test checks that malformed XML sets the exception flag and leaves the list empty.
 */
package com.pellebex.com.pellebex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RSSReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RSSReader read(String feed) throws Exception {
        // TemporaryFolder deletes the file after each test.
        File file = folder.newFile();
        Files.write(file.toPath(), feed.getBytes("UTF-8"));
        RSSReader reader = new RSSReader(null);
        reader.writeNews(file.toURI().toString(), "Newsfeed");
        return reader;
    }

    @Test
    public void readsEachItem() throws Exception {
        RSSReader reader = read("<rss><channel><item><title><![CDATA[Rock&#8217;s day&#8211;1]]></title>"
                + "<description><![CDATA[<p><strong>Big</strong> news<a href='l'>more</a></p><div>ad</div>"
                + "<img src='i.png'/>]]></description><link>http://n/1</link><pubDate>Mon, 07 Dec 2026</pubDate>"
                + "<image>http://n/1.png</image></item><item><title>Two</title><description>Small</description>"
                + "</item></channel></rss>");
        assertFalse(reader.exception);
        assertEquals(2, reader.getList().size());
        WowPow news = reader.getList().get(0);
        // Expects one numeric entity to become an apostrophe while the other stays as written.
        assertEquals("Rock's day&#8211;1", news.getTitle());
        // Expects the tags stripped and the text of the link and the div dropped, so the markup
        // reduces to "Big news ".
        assertEquals("Big news ", news.getDescription());
        assertEquals("http://n/1", news.getLink());
        assertEquals("Mon, 07 Dec 2026", news.getDate());
        assertEquals("http://n/1.png", news.getImage_url());
        assertEquals("Small", reader.getList().get(1).getDescription());
        // A missing link element is expected as an empty string, not null.
        assertEquals("", reader.getList().get(1).getLink());
        reader.clear();
        assertTrue(reader.getList().isEmpty());
    }

    @Test
    public void unreadableFeedSetsException() throws Exception {
        // The unclosed elements make the XML unreadable, and the reader records this in its public
        // exception field instead of throwing.
        RSSReader reader = read("<rss><item>");
        assertTrue(reader.exception);
        assertTrue(reader.getList().isEmpty());
    }
}

/*
 * Downloads an XML feed from a URL, parses it into a DOM and, for the "Newsfeed" type, turns each
 * item element into a WowPow with a cleaned title, a description with common HTML tags stripped,
 * and the raw link, pubDate and image text. writeNews does all the work and reports non-network
 * failures through the public exception flag instead of throwing; callers read results through
 * getList. Text is read by getElementValue, which takes the first child text of the first matching
 * tag and yields an empty string when the tag or text is missing.
 */
package com.pellebex.com.pellebex.utils;

import android.content.Context;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fetches an RSS feed with DOM parsing and appends each item to newsList. The list is never
 * cleared here, so repeated fetches add to it unless clear() is called.
 */
public class RSSReader {

    /**
     * A Vector, so individual add and read calls are synchronized.
     */
    public Vector<WowPow> newsList;
    public Context mcontext = null;

    /**
     * Set to true when setup, download or parsing fails for any reason other than an unknown host
     * or refused connection; those two leave it unchanged.
     */
    public boolean exception = false;
    public String feedUrl;
    private static RSSReader instance = null;
    Vector<HashMap<String, String>> vlist = new Vector<>();

    public Vector<HashMap<String, String>> getvlist() {
        return vlist;

    }

    public RSSReader(Context con) {

        this.mcontext = con;

        newsList = new Vector<>();
        exception = false;
    }

    /**
     * Null or empty text gives 0; other non-numeric text makes parseFloat throw
     * NumberFormatException.
     */
    protected float getFloat(String value) {
        if (value != null && !value.equals(""))
            return Float.parseFloat(value);
        else
            return 0;
    }

    /**
     * When no element has the label, item(0) is null and the catch in getCharacterDataFromElement
     * turns the resulting NullPointerException into "", so missing tags give an empty string
     * rather than an error.
     */
    protected String getElementValue(Element parent, String label) {
        return getCharacterDataFromElement((Element) parent
                .getElementsByTagName(label).item(0));
    }

    public Vector<WowPow> getList() {


        return newsList;
    }

    public void clear() {
        newsList.clear();

    }

    public void writeNews(String url, String type) {

        // Only spaces are percent-encoded before url is opened as the feed.
        feedUrl = url.replace(" ", "%20");
        // The inner try silently swallows unknown-host and connect failures; the outer one catches
        // everything else and sets exception. Items added before a failure stay in newsList.
        try {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Coalescing merges CDATA into neighbouring text, so a CDATA description reads as
                // one text node; this matters because only an element's first child is read.
                dbf.setCoalescing(true);
                // Keep remote feeds from pulling in external entities, where the parser supports it
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }
                DocumentBuilder builder = dbf.newDocumentBuilder();
                Document doc;
                // try-with-resources closes the stream whether parsing ends or fails.
                try (InputStream in = new URL(feedUrl).openStream()) {
                    doc = builder.parse(in);
                }
                // normalize joins adjacent text nodes for the same first-child reason.
                if (doc != null)
                    doc.getDocumentElement().normalize();


                // Any other type still downloads and parses the feed but adds nothing.
                if (type.equalsIgnoreCase("Newsfeed")) {
                    NodeList nodes = doc.getElementsByTagName("item");
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Element element = (Element) nodes.item(i);
                        String title = getElementValue(element, "title");
                        // Only the first matching entity kind is replaced, because these are
                        // else-if branches. A title with both &#8217; and &#8211; keeps the dash
                        // entity.
                        if (title.contains("&#8217;")) {
                            title = title.replace("&#8217;", "'");
                        } else if (title.contains("&#133;"))
                            title = title.replace("&#133;", " ");
                        else if (title.contains("&#8211;"))
                            title = title.replace("&#8211;", "-");
                        WowPow wowPowObj = new WowPow();
                        wowPowObj.setTitle(title);
                        String rawDescription = getElementValue(element, "description");
                        String description = "";
                        // All five tags are stripped only when at least one of <p>, <strong> or
                        // <br /> is present. The patterns hold no regex metacharacters, so
                        // replaceAll acts as a literal replace.
                        if (rawDescription.contains("<p>") || rawDescription.contains("<strong>") || rawDescription.contains("<br />")) {
                            description = rawDescription.replaceAll("<p>", "");
                            description = description.replaceAll("<strong>", "");
                            description = description.replaceAll("</p>", "");
                            description = description.replaceAll("</strong>", "");
                            description = description.replaceAll("<br />", "");
                        } else
                            description = rawDescription;

                        // Cuts from the first "<div" through the end of the last "</div>" (its
                        // index plus 6); for "x<div>y</div>z" start is 1 and end 13, leaving "xz".
                        // The cut is skipped when the computed end is not after the start.
                        if (description.contains("<div")) {
                            int index_start = description.indexOf("<div");
                            int end_index = description.lastIndexOf("</div>") + 6;
                            if (index_start < end_index)
                                description = description.replace(description.subSequence(index_start, end_index), "");
                        }

                        if (description.contains("<a")) {
                            // Only the first anchor goes, from the first "<a" to the end of the
                            // first "</a>"; later links stay.
                            int index_start = description.indexOf("<a");
                            int end_index = description.indexOf("</a>") + 4;
                            if (index_start < end_index) {
                                description = description.replace(description.substring(index_start, end_index), "");
                            }
                        }

                        if (description.contains("<img")) {
                            int start = description.indexOf("<img");
                            int end = 0;
                            // The end comes from the first "/>" anywhere in the text, else the
                            // first ">", not from a search starting at the image tag.
                            if (description.contains("/>")) {
                                end = description.indexOf("/>") + 2;
                            } else {
                                end = description.indexOf(">") + 1;
                            }

                            if (start < end) {
                                // Every occurrence of that exact span becomes a single space.
                                String data = description.replace(description.substring(start, end), " ");

                                wowPowObj.setDescription(data);
                            }
                        } else {
                            wowPowObj.setDescription(description);
                        }

                        // link, pubDate and image are stored as raw text, with "" for a missing
                        // tag; the date is not parsed.
                        wowPowObj.setLink(getElementValue(element, "link"));
                        String date = getElementValue(element, "pubDate");

                        wowPowObj.setImage_url(getElementValue(element, "image"));

                        wowPowObj.setDate(date);


                        newsList.add(wowPowObj);

                    }
                }


            } catch (UnknownHostException e) {
            } catch (ConnectException e) {
            }
        } catch (Exception e) {
            // Covers parser configuration, malformed XML, other I/O errors and runtime exceptions
            // raised while reading items.
            exception = true;

        }


    }

    /**
     * Reads only the first child node: text, CDATA or comment data is returned whole, while an
     * element child, no child or a null element gives "".
     */
    private String getCharacterDataFromElement(Element e) {
        try {
            Node child = e.getFirstChild();
            if (child instanceof CharacterData) {
                CharacterData cd = (CharacterData) child;
                return cd.getData();
            }
        } catch (Exception ex) {
        }
        return "";
    }

}

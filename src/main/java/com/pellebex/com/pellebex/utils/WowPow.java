/*
 * A plain mutable holder for one news item. It has five string fields, each with a getter and a
 * setter, and MainActivity reads the title and description to build its rows.
 */
package com.pellebex.com.pellebex.utils;

/** One news item read by RSSReader. */
public class WowPow {
    private String title;
    private String description;
    private String link;
    private String image_url;
    /**
     * Holds the date text exactly as read, e.g. "Mon, 07 Dec 2026" in the reader test, not a
     * parsed date.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

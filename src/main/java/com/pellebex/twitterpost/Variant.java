/*
 * One encoding of a video: its MIME content type and its URL.
 */
package com.pellebex.twitterpost;

public class Variant {
    private String contentType;
    private String url;

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }
}

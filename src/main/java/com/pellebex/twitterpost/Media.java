/*
 * One media item of a tweet, filled by Gson from the media_url, type and video_info keys.
 */
package com.pellebex.twitterpost;

public class Media {
    private String mediaUrl;
    private String type;
    private VideoInfo videoInfo;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getType() {
        return type;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}

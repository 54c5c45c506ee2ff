/*
 * Gson fills these fields from snake_case keys, so created_at becomes createdAt. Keys missing from
 * the JSON leave the object fields null and the two counts zero.
 */
package com.pellebex.twitterpost;

/** A tweet in Twitter's v1.1 timeline form, filled by Gson. */
public class TweetEntity {
    private String createdAt;
    private String text;
    private int retweetCount;
    private int favoriteCount;
    private User user;
    private ExtendedEntities extendedEntities;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getText() {
        return text;
    }

    public int getRetweetCount() {
        return retweetCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public User getUser() {
        return user;
    }

    public ExtendedEntities getExtendedEntities() {
        return extendedEntities;
    }
}

/*
 * The author of a tweet: a display name and a profile picture URL.
 */
package com.pellebex.twitterpost;

public class User {
    private String name;
    private String profileImageUrl;

    public String getName() {
        return name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}

/*
 * Gson target for a tweet's media list, which is null when the key is absent.
 */
package com.pellebex.twitterpost;

import java.util.List;

public class ExtendedEntities {
    private List<Media> media;

    public List<Media> getMedia() {
        return media;
    }
}

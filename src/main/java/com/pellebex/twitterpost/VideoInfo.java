/*
 * Holds a video's alternative encodings as a list of variants.
 */
package com.pellebex.twitterpost;

import java.util.List;

public class VideoInfo {
    private List<Variant> variants;

    public List<Variant> getVariants() {
        return variants;
    }
}

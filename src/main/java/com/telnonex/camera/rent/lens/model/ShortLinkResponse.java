/*
 * Holds the single shortLink string read from a response body.
 */
package com.telnonex.camera.rent.lens.model;

public class ShortLinkResponse {
    private String shortLink;

    public String getShortLink() {
        return shortLink;
    }
}
